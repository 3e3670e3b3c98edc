package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.h_2;

import java.util.UUID;

/**
 * The SDK's runtime settings under the short names its callers use: J = app context, E = app id,
 * D = user id, R = install id, b0 = image loader, g0 = SDK version.
 */
public class e0_2 {
    private static final String SDK_VERSION = "1.0.0";
    private static h_2 imageLoader;

    public static void setImageLoader(h_2 loader) {
        imageLoader = loader;
    }

    public static Context J() {
        return LoginUtils.getAppContext();
    }

    public static String E() {
        return LoginUtils.getAppId();
    }

    public static long D() {
        return LoginUtils.getUid();
    }

    /** An id made once per install and kept in the SDK's store. */
    public static String R() {
        String iid = HashUtils.getString("client_iid", "");
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString().replace("-", "");
            HashUtils.putString("client_iid", iid);
        }
        return iid;
    }

    public static h_2 b0() {
        return imageLoader;
    }

    public static String g0() {
        return SDK_VERSION;
    }
}
