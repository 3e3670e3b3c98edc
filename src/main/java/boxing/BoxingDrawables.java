/*
 * Reads drawable resource ids from b_2.b().a(). The placeholder and error ids fall back to
 * BoxingRes drawables when the configured id is zero or negative.
 */
package boxing;

import androidx.annotation.DrawableRes;

public class BoxingDrawables {

    @DrawableRes
    public static int getPlaceholderRes() {
        int resId = com.bilibili.boxing.model.b_2.b().a().e();
        if (resId <= 0) {
            resId = BoxingRes.Drawable.resId13;
        }
        return resId;
    }

    @DrawableRes
    public static int getErrorRes() {
        int resId = com.bilibili.boxing.model.b_2.b().a().g();
        if (resId <= 0) {
            resId = BoxingRes.Drawable.resId14;
        }
        return resId;
    }

    @DrawableRes
    public static int getDefaultImageRes() {
        // There is no fallback here, so a zero or negative id reaches the caller unchanged.
        return com.bilibili.boxing.model.b_2.b().a().b();
    }
}
