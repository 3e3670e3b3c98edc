/*
 * Sets a BGABadgeImageView's badge from an integer count.
 */
package badge.view;

import android.widget.ImageView;

import app.annotation.view.ViewTargets;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

@ViewTargets(ImageView.class)
public class BadgeCountBinder {
    /**
     * A count of 0 calls b(); anything else calls i() with text, digits below 100 and "..." from
     * 100 up, so 42 shows "42", 150 shows "..." and -3 shows "-3".
     */
    public static void setBadgeCount(BGABadgeImageView bgaBadgeView, int count) {
        if (count == 0) {
            bgaBadgeView.b();
        } else {
            String value;
            if (count < 100) {
                value = count + "";
            } else {
                value = "...";
            }
            bgaBadgeView.i(value);
        }
    }
}
