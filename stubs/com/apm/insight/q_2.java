// Stand-in for ByteDance APMInsight (com.apm.insight): holds the application context.
package com.apm.insight;

import android.app.Application;
import android.content.Context;

public class q_2 {
    private static Context context;

    /** The application context, taken from the running process. */
    public static synchronized Context p() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = app == null ? null : app.getApplicationContext();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }

    public static Context q() {
        return p();
    }
}
