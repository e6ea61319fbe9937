/*
 * Callback for reporting a chosen third-level major node to its listener.
 */
package app.vip.major.node.provider;

import com.talratro.yxs.bean.major.node.ThirdNodeBean;

public interface ThirdNodeListener {
    void onThirdNodeSelected(ThirdNodeBean node);
}
