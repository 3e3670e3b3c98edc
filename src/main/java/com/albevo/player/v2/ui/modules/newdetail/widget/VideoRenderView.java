/*
 * Plays video into a TextureView centered in this layout and sizes that view to fit the video's
 * proportions. The texture listener keeps the current SurfaceTexture and reports it through
 * RenderViewListener. On a VIDEO_PREPARED event, refreshVideoSize reads the video size from
 * PlayerFacade and resizes the texture, and the stored surface is handed to the player.
 * updateLayout later reuses the stored video size to refit when the container size changes.
 */
package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.player.kyplayer.PlayerFacade;

import media.player.PlayerEvent;

public class VideoRenderView extends RenderView {
    private static final String TAG = "VideoRenderView";
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;


    private int videoWidth;
    private int videoHeight;


    public VideoRenderView(@NonNull Context context) {
        super(context);
    }

    public VideoRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Portrait video fills the view height and scales its width by the same factor, without
     * checking the width. Landscape or square video is divided by the larger of the two ratios, so
     * it fits inside the view on both sides. Example: 500x1000 video in a 400x600 view gives
     * 300x600; 1000x500 video in a 500x1000 view gives ratios 2 and 0.5, so 500x250.
     */
    private void adjustVideoSize(int videoWidth, int videoHeight, int renderViewWidth, int renderViewHeight) {
        int realWidth;
        int realHeight;
        if (videoHeight > videoWidth) {
            realHeight = renderViewHeight;
            realWidth = (int) (videoWidth * (renderViewHeight * 1.0f / videoHeight));
        } else {
            float scaleWidth = videoWidth * 1.0f / renderViewWidth;
            float scaleHeight = videoHeight * 1.0f / renderViewHeight;
            float scale = Math.max(scaleWidth, scaleHeight);
            realWidth = (int) Math.ceil(videoWidth * 1.0f / scale);
            realHeight = (int) Math.ceil(videoHeight * 1.0f / scale);
        }
        // Constrained to all four parent edges, so the resized texture stays centered.
        ConstraintLayout.LayoutParams textureParams = new ConstraintLayout.LayoutParams(realWidth, realHeight);
        textureParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        textureView.setLayoutParams(textureParams);
        new StringBuilder().append("=====changeWH:").append(videoWidth).append(" ").append(videoHeight).append(" ")
                .append(getWidth()).append(" ").append(getHeight()).append(" ").append(realWidth).append(" ").append(realHeight);
    }

    @Override
    public void updateLayout(int width, int height, float percent) {
        // Skips until a video size has been read, since the fit divides by it.
        if (videoHeight == 0 || videoWidth == 0) {
            return;
        }
        adjustVideoSize(videoWidth, videoHeight, width, height);
    }

    @Override
    protected void initView() {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Keeps the surface for handing to the player on VIDEO_PREPARED and tells the
                // listener it is ready.
                surfaceTexture = surface;
                if (renderViewListener != null) {
                    renderViewListener.onRenderStateChanged(surface, true);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false means TextureView does not release the SurfaceTexture itself.
                surfaceTexture = null;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Starts wrapping its content, centered; adjustVideoSize replaces these params once a size
        // is known.
        ConstraintLayout.LayoutParams textureParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        textureParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        textureParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(textureView, textureParams);
    }

    public void refreshVideoSize() {
        // The sizes are stored before the checks, so updateLayout can reuse them even when this
        // call returns early because the view has not been measured.
        videoHeight = PlayerFacade.getInstance().getVideoHeight();
        videoWidth = PlayerFacade.getInstance().getVideoWidth();
        if (videoHeight <= 0 || videoWidth <= 0) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        adjustVideoSize(videoWidth, videoHeight, getWidth(), getHeight());
    }

    @Override
    public void bindFeed() {

    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        switch (kyPlayerStatus) {
            case VIDEO_PREPARED:
                refreshVideoSize();
                // Passes the stored surface, which is null if it is not available yet or was
                // destroyed.
                PlayerFacade.getInstance().setSurfaceTexture(surfaceTexture);
                break;
        }
    }
}
