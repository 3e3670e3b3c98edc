/*
 * Groups two static helpers that take a TagSelectListener, one for a changed tag list and one for
 * a cancel.
 */
package com.albevo.player.v2.widget.common;

import java.util.List;

public final class TagSelectListenerHelper {

    public static void notifyTagsChanged(TagSelectDialog.TagSelectListener listener, List requestModel) {

    }

    public static void notifyCancelled(TagSelectDialog.TagSelectListener listener) {

    }
}
