/*
 * Shows a dialog that plays a Lottie animation once and dismisses itself when the animation ends.
 * onCreate loads the layout and starts playback. onStart runs each time the dialog is shown and
 * makes the window nearly undimmed, with a transparent status bar and a full-screen layout. The
 * notChangeBackground flag is set only through the two-argument constructor; it removes dimming
 * entirely and skips the light status bar mode.
 */
package com.albevo.player.v2.widget.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;

public class FavoriteLottieDialog extends BaseDialog {

    private boolean notChangeBackground;

    //收藏
    public FavoriteLottieDialog(@NonNull Context context) {
        super(context, R.style.DarkTitleBarDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feed_favorite_lottie);
        // Outside taps are ignored so the animation is not cut short; dismissal comes only from
        // the end listener.
        setCanceledOnTouchOutside(false);
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        lottieAnimationView.playAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.01 leaves the content behind almost fully visible while FLAG_DIM_BEHIND is still set.
        params.dimAmount = 0.01F;
        window.setAttributes(params);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (notChangeBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Light status bar icons need API 23 (M) or newer. When notChangeBackground is true, or on
        // older versions, only the full-screen layout flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notChangeBackground) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public FavoriteLottieDialog(@NonNull Context context, boolean notChangeBackground) {
        this(context);
        this.notChangeBackground = notChangeBackground;
    }
}
