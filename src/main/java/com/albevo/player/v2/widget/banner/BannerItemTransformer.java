package com.albevo.player.v2.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Splits the banner page transform by where the page is: pages more than one page away from the
 * centre go to transformLeft, the page moving out to the left (-1 to 0) to transformCenter and
 * the page coming in from the right (0 to 1) to transformRight.
 */
public abstract class BannerItemTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            transformLeft(page, position);
        } else if (position <= 0) {
            transformCenter(page, position);
        } else {
            transformRight(page, position);
        }
    }

    public abstract void transformLeft(View view, float position);

    public abstract void transformCenter(View view, float position);

    public abstract void transformRight(View view, float position);
}
