/*
 * Plays a resource-defined animation on a view and keeps the view in its final animated state.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tanjinc.omgvideoplayer.R;

public class ViewAnimator {
    public static void playFillAfterAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.view_animation);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }
}
