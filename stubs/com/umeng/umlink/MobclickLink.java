// Stand-in for the Umeng U-Link SDK (com.umeng.umlink): links are read on the device; no install server.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    /** Splits a link into its path and query parameters. */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        if (uri == null) {
            listener.onError("empty link");
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        String path = uri.getPath();
        listener.onLink(path == null ? "" : path, query);
    }

    /** No install-attribution server is reachable, so an install carries no link. */
    public static void getInstallParams(Context context, UMLinkListener listener) {
        getInstallParams(context, null, listener);
    }

    public static void getInstallParams(Context context, String token, UMLinkListener listener) {
        if (listener != null) {
            listener.onInstall(new HashMap<>(), null);
        }
    }
}
