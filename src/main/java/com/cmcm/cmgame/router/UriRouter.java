/*
 * Turns a portal URI into a business screen and returns a result code. dispatch first asks
 * ListenerRegistry. If no listener claims the URI, it looks up the handler for the host in
 * HandlerRegistry and checks it with canHandle. On success it queues the URI for reporting and
 * then calls handle. canHandle runs the same scheme, host and handler checks, but without
 * listeners or side effects.
 */
package com.cmcm.cmgame.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import uri2.UriQueue;

/**
 * 传送门实现类。
 *
 */
public class  UriRouter {

    /**
     * 根据指定的传送门地址，拉起对应的业务界面，返回路由的结果。
     *
     * @param context     拉起新界面时的引用。
     * @param uri         传送门地址。
     * @return 路由结果码。
     */
    public static int dispatch(Context context, Uri uri) {
        // A matching listener wins even for a scheme or host that route would reject. It returns
        // 700 without touching any handler.
        if(ListenerRegistry.matches(uri)){
            // 已由注册的监听器处理
            return 700;
        }
        return route(context, uri);
    }

    /**
     * 根据指定的传送门地址，拉起对应的业务界面，返回路由的结果。
     *
     * @param context     拉起新界面时的引用。
     * @param uriString         传送门地址。
     * @return 路由结果码。
     */
    public static int dispatch(Context context, String uriString){
        if(TextUtils.isEmpty(uriString)){
            // 参数非法
            return 800;
        }
        return dispatch(context, Uri.parse(uriString));
    }

    /**
     * 根据指定的传送门地址，判断 SDK 是否能处理它。
     *
     * @param uri 传送门地址。
     * @return 返回是否能处理该传送门地址。
     */
    public static boolean canHandle(Uri uri) {
        if (null == uri) {
            return false;
        }
        String scheme = uri.getScheme();
        if (isCustomScheme(scheme)) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        UriHandler handler = HandlerRegistry.getHandler(host);
        // True only when a handler exists for the host and it accepts this URI's parameters.
        return null != handler && handler.canHandle(uri);
    }

    /**
     * 根据指定的传送门地址，判断 SDK 是否能处理它。
     *
     * @param uriString 传送门地址。
     * @return 返回是否能处理该传送门地址。
     */
    public static boolean canHandle(String uriString){
        if(TextUtils.isEmpty(uriString)){
            return false;
        }
        return canHandle(Uri.parse(uriString));
    }

    private static int route(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // Only "cfgame" and "cfaction" pass. Any other scheme, including none, gives 800.
        if (isCustomScheme(scheme)) {
            // scheme 非法
            return 800;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            // A missing host and a host with no registered handler both give 404.
            return 404;
        }
        UriHandler handler = HandlerRegistry.getHandler(host);
        if (null == handler) {
            return 404;
        }

        // The handler's own parameter rules decide this, so for example a cube URI without a title
        // returns 801.
        if (!handler.canHandle(uri)) {
            // 参数不满足处理条件
            return 801;
        }
        // Queued before handle runs, so the URI is reported even if handle then throws.
        reportUri(uri);
        handler.handle(context, uri);
        return 200;
    }

    private static void reportUri(Uri uri) {
        UriQueue.getInstance().add(uri);
    }

    private static boolean isCustomScheme(String scheme) {
        // Compares from the literals, so a null scheme counts as custom rather than failing.
        return !"cfgame".equals(scheme) && !"cfaction".equals(scheme);
    }
}
