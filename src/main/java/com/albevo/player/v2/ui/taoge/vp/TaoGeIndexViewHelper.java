/*
 * Static methods that take a TaoGeIndexView together with a play-count map or a throwable.
 */
package com.albevo.player.v2.ui.taoge.vp;

import java.util.Map;

public final class TaoGeIndexViewHelper {
    public static void showIndex(TaoGeIndexView view, Map taoGePlayIndexList) {
    }

    public static void showError(TaoGeIndexView view, Throwable throwable) {
    }
}
