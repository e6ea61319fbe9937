/*
 * Stand-in for BannerViewPager's (com.github.zhpan-vip:bannerviewpager, not served by the registry)
 * BannerUtils: dp to px.
 */
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
