/*
 * Shows the signed-in account's avatar as a slowly spinning disc over a black backdrop, and
 * reports ready as soon as a listener is set. The play-icon hooks drive the spin: showing the icon
 * pauses it, hiding it on start restarts it, and hiding it on resume continues from the paused
 * angle.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

public class AvatarPreviewView extends BasePreviewView {
    private ImageView coverBg, cover;
    /**
     * Turns the cover 360 degrees every 30 seconds at constant speed and repeats forever, since -1
     * is an infinite repeat count.
     */
    private ObjectAnimator rotationAnimator;

    public AvatarPreviewView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_preview_avatar;
    }

    @Override
    protected void showPlayIcon() {
        super.showPlayIcon();
        rotationAnimator.pause();
    }

    @Override
    protected void hidePlayIcon() {
        super.hidePlayIcon();
        // start() begins again from 0 degrees, unlike resume() below.
        rotationAnimator.start();
    }

    @Override
    protected void hidePlayIconOnResume() {
        super.hidePlayIconOnResume();
        rotationAnimator.resume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        coverBg = findViewById(R.id.video_cover_bg);
        cover = findViewById(R.id.video_cover);
        rotationAnimator = ObjectAnimator.ofFloat(cover, "rotation", 0.0f, 360f);
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setDuration(30 * 1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // Runs inside the base constructor, so the avatar loads while the view is built. The
        // fields set above have no initializers that could later overwrite them.
        loadAvatar();
    }

    @Override
    protected void onActionListenerSet() {
        if (actionListener != null) {
            actionListener.onPreviewReady();
        }
    }

    public void loadAvatar() {
        String avatar = AccountManager.getInstance2().getAvatar();
        coverBg.setImageDrawable(new ColorDrawable(0xff000000));
        GlideImageHelper.loadVideoCover(cover, coverBg, avatar);
    }

    public AvatarPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
