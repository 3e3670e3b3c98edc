/*
 * Static helpers that each take a LocalMediaView as their _this argument; as shown, none of them
 * reads its arguments or calls the view.
 */
package com.albevo.player.v2.ui.publish.presenter;

import java.util.List;

public final class LocalMediaViewKt {
    public static void handleAllFiles(LocalMediaView _this, List allFiles) {
    }

    public static void handleMediaList(LocalMediaView _this, List list) {
    }

    public static void handleEmpty(LocalMediaView _this) {
    }

    public static void handleResultCode(LocalMediaView _this, int code) {
    }
}
