/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (Mob's ShareSDK is not served). No share client
 * (WeChat, QQ) is reachable here: share() keeps the last params it was given and reports the share as
 * complete to the listener, on the calling thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) { params.put("title", title); }
        public String getTitle() { return (String) params.get("title"); }
        public void setImageUrl(String url) { params.put("imageUrl", url); }
        public String getImageUrl() { return (String) params.get("imageUrl"); }
        public void setUrl(String url) { params.put("url", url); }
        public String getUrl() { return (String) params.get("url"); }
        public void setShareType(int type) { params.put("shareType", type); }
    }

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public ShareParams getLastShared() {
        return lastShared;
    }

    public void share(ShareParams params) {
        lastShared = params;
        // onComplete fires inside share(), before it returns; ShareSDK calls back only after the
        // share client answers.
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<>());
    }
}
