/*
 * Builds an in-app route that carries a web URL as an encoded query parameter, and opens routes
 * through UrlRouter.
 */
package com.albevo.player;

import android.content.Context;
import android.net.Uri;

import app.navigation.UrlRouter;

/**
 * 彩铃页面地址拼接与跳转
 */
public class ColorRingUtils {

    /**
     * 拼接彩铃页面
     */
    public static String buildColorRingUrl(String url){
        // Uri.encode escapes characters such as ':', '/', '?' and '&', so the whole URL fits in
        // one parameter value.
        String encode = Uri.encode(url);
        return "/extra/colorring?web_url=" + encode;
    }

    /**
     * 打开彩铃页面
     */
    public static void openColorRing(Context context, String url){
        UrlRouter.open(context, url);
    }
}
