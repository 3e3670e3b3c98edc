/*
 * Base for the swappable render areas of the detail screen, which show a gallery, a cover or
 * video. Its constructor builds the subclass views through initView, and setFeedModel stores the
 * item and calls bindFeed at once. The host pushes size changes and player events through the
 * other abstract methods.
 */
package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.player.v2.business.media.model.MusicItem;

import media.player.PlayerEvent;

public abstract class RenderView extends ConstraintLayout {
    protected Context context;
    protected MusicItem feedModel;
    protected RenderViewListener renderViewListener;

    public RenderView(@NonNull Context context) {
        this(context, null);
    }

    public void setFeedModel(MusicItem feedModel) {
        this.feedModel = feedModel;
        bindFeed();
    }

    public RenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the base constructor, before subclass field initializers. Fields
        // assigned there must not have initializers of their own, or those will overwrite them.
        initView();
    }

    abstract public void updateLayout(int width, int height, float percent);

    abstract protected void initView();

    abstract public void bindFeed();

    abstract public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle);

    public void setRenderViewListener(RenderViewListener renderViewListener) {
        this.renderViewListener = renderViewListener;
    }

    public interface RenderViewListener {
        /**
         * Reports a drawing surface becoming available along with the surface, or a state with no
         * surface by passing null.
         */
        void onRenderStateChanged(SurfaceTexture surfaceTexture, boolean available);
    }

}
