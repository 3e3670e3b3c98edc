// Stand-in for the OPPO instant-app router (com.oplus.instant): its log helper.
package com.oplus.instant.router.g;

import android.util.Log;

public class d_2 {
    public static void d(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
