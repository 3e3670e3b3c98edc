/*
 * A TextureView whose size is decided by VideoMeasureHelper. Each measure pass hands the helper
 * the parent's specs and the view's current rotation, and the helper reads the video size back
 * from this same view through the provider interface. Callers store the decoded frame size through
 * the setters so the next measure pass can use it.
 */
package com.albevo.player.v2.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GSYTextureView
        extends TextureView
        implements VideoMeasureHelper.VideoSizeProvider {
    int videoHeight;
    int videoWidth;
    int sarNum;
    int sarDen;

    private VideoMeasureHelper helper;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getRotation is a float in degrees, truncated here; the helper swaps the width and height
        // specs only for exactly 90 or 270.
        this.helper.measure(
                widthMeasureSpec,
                heightMeasureSpec,
                (int) this.getRotation());

        setMeasuredDimension(this.helper.getMeasuredWidth(), this.helper.getMeasuredHeight());
    }

    public GSYTextureView(Context context) {
        super(context);
        this.initHelper();
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHelper();
    }

    /**
     * Called from both constructors so the helper exists before the first measure pass.
     */
    private void initHelper() {
        this.helper = new VideoMeasureHelper(this, this);
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    /**
     * Reports a fixed 1:1 sample aspect ratio, so the helper's SAR scaling leaves the frame ratio
     * unchanged.
     */
    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    public void setSarDen(int sarDen) {
        this.sarDen = sarDen;
    }

    public void setSarNum(int sarNum) {
        this.sarNum = sarNum;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
