/*
 * A final class with a private constructor and no other members, so it cannot be instantiated.
 */
package com.lanrenex.services.applog;

public final class AppLogUtils {

    private AppLogUtils() {
    }


}
