/*
 * Computes the on-screen size of a video surface from the parent's measure specs, the video's
 * frame size and sample aspect ratio, its rotation and the global screen type. A view calls
 * measure from onMeasure, which pulls fresh values from the VideoSizeProvider, stores them and
 * runs doMeasure; the view then reads getMeasuredWidth and getMeasuredHeight. Results stay in
 * fields between calls, so a failed or skipped pass leaves the previous size in place, which is
 * zero before the first successful pass.
 */
package com.albevo.player.v2.widget.video;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

/**
 * 在传入View中进行视频尺寸的处理
 */

public final class VideoMeasureHelper {
    /**
     * Set to ORIGINAL by the constructor and changeable by setAspectRatio, but doMeasure replaces
     * it with VideoDisplayConfig's screen type at the start of every pass.
     */
    private int aspectRatioType;
    private int videoRotation;
    private int videoHeight;
    private int videoWidth;
    private int sarNum;
    private int sarDen;
    private int measuredHeight;
    private int measuredWidth;

    private final VideoSizeProvider listener;
    /**
     * Held weakly so the helper does not keep the view alive; getView returns null once the view
     * has been collected.
     */
    private WeakReference<View> viewRef;

    public VideoMeasureHelper(final View view, final VideoSizeProvider listener) {
        aspectRatioType = VideoDisplayConfig.SCREEN_TYPE_ORIGINAL;
        this.listener = listener;
        this.viewRef = new WeakReference(view);
    }

    public View getView() {
        return this.viewRef == null ? null : this.viewRef.get();
    }


    public void measure(int widthMeasureSpec, int heightMeasureSpec, int rotate) {
        if (listener != null) {
            try {
                int inVideoWidth = listener.getVideoWidth();
                int inVideoHeight = listener.getVideoHeight();
                int inSarNum = listener.getVideoSarNum();
                int inSarDen = listener.getVideoSarDen();
                // Sizes of zero or less, as before a video is prepared, keep the previously stored
                // size and SAR instead of overwriting them.
                if (inVideoWidth > 0 && inVideoHeight > 0) {
                    setSarRatio(inSarNum, inSarDen);
                    setVideoSize(inVideoWidth, inVideoHeight);
                }
                setVideoRotation(rotate);
                doMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setSarRatio(int SarNum, int sarDen) {
        this.sarNum = SarNum;
        this.sarDen = sarDen;
    }


    public void setVideoSize(int viewWidth, int viewHeight) {
        this.videoWidth = viewWidth;
        this.videoHeight = viewHeight;
    }


    public int getMeasuredHeight() {
        return measuredHeight;
    }


    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setAspectRatio(int aspectType) {
        this.aspectRatioType = aspectType;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    /**
     * 根据比例类型和旋转角度测量视频尺寸
     */
    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        this.aspectRatioType = VideoDisplayConfig.getScreenType();

        // With a quarter-turn rotation the video's width lies along the parent's height, so the
        // two specs are swapped before any size is derived.
        if (this.videoRotation == 90 || this.videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // Fallback size: the spec size in AT_MOST or EXACTLY mode and the video dimension in
        // UNSPECIFIED mode; these stand as the result when no video size is known yet.
        int width = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // -4 is SCREEN_TYPE_MATCH_PARENT, which skips all ratio handling.
        if (this.aspectRatioType != -4) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                float specAspectRatio;
                float displayAspectRatio;
                // Only when both sides are AT_MOST does the screen type matter; every other mode
                // combination goes to the spec-mode branch below, which uses the raw frame size.
                if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                    specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;

                    // Picks the target width-to-height ratio; fixed and custom ratios are inverted
                    // for 90 or 270 degree rotation because the specs were swapped above.
                    switch (this.aspectRatioType) {
                        case 1:
                            displayAspectRatio = this.videoRotation == 90 || this.videoRotation == 270 ? 0.5625F : 1.7777778F;
                            break;
                        case 2:
                            displayAspectRatio = this.videoRotation == 90 || this.videoRotation == 270 ? 0.75F : 1.3333334F;
                            break;
                        // Types 3, 4 and any unknown type use the frame ratio scaled by SAR, e.g.
                        // a 720x576 frame with SAR 16:15 gives 1.25 * 16 / 15 = 1.333.
                        case 3:
                        case 4:
                        default:
                            displayAspectRatio = (float) this.videoWidth / (float) this.videoHeight;
                            if (this.sarNum > 0 && this.sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * (float) this.sarNum / (float) this.sarDen;
                            }
                            break;
                        case 6:
                            displayAspectRatio = this.videoRotation == 90 || this.videoRotation == 270 ? 0.5F : 2.0F;
                            break;
                        case -5:
                            displayAspectRatio = VideoDisplayConfig.getScreenScaleRatio();
                            if (this.videoRotation == 90 || this.videoRotation == 270) {
                                displayAspectRatio = 1.0F / displayAspectRatio;
                            }
                            break;

                    }

                    // True when the target is proportionally wider than the available space,
                    // meaning width is the limiting side.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    switch (aspectRatioType) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                        case -5:
                            // Fills the limiting side and derives the other, e.g. 16:9 in a
                            // 1080x1920 AT_MOST box: 1.778 > 0.5625, so width is 1080 and height
                            // (int)(1080 / 1.7777778) = 607.
                            if (shouldBeWider) {
                                // too wide, fix width
                                width = widthSpecSize;
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                // too high, fix height
                                height = heightSpecSize;
                                width = (int) ((float) height * displayAspectRatio);
                            }
                            break;
                        // Original mode adjusts the fallback width and height, which here are the
                        // spec sizes; for ratios of 1 or more a wider target keeps width and
                        // shrinks height, e.g. 1.778 in 1080x1920 gives 1080x607, while for ratios
                        // below 1 the choice of kept side is reversed.
                        case 4:
                            if (displayAspectRatio >= 1.0f) {
                                if (!shouldBeWider) {
                                    width = (int) (height * displayAspectRatio);
                                } else {
                                    height = (int) (width / displayAspectRatio);
                                }
                            } else {
                                if (shouldBeWider) {
                                    width = (int) (height * displayAspectRatio);
                                } else {
                                    height = (int) (width / displayAspectRatio);
                                }
                            }
                            break;
                        // Type 3 and unknown types cap the kept side at the native frame size, so
                        // a video smaller than the box is not enlarged: a 640-wide frame in a
                        // 1080-wide box keeps width 640.
                        default:
                            if (shouldBeWider) {
                                // too wide, fix width
                                width = Math.min(this.videoWidth, widthSpecSize);
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                // too high, fix height
                                height = Math.min(this.videoHeight, heightSpecSize);
                                width = (int) ((float) height * displayAspectRatio);
                            }
                    }
                } else {
                    // Spec modes other than both AT_MOST ignore the screen type and SAR and fit
                    // the raw frame ratio.
                    int tempVideoWidth;
                    int tempVideoHeight;
                    if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                        tempVideoWidth = this.videoWidth;
                        tempVideoHeight = this.videoHeight;
                        // Compares the two ratios by cross-multiplying instead of dividing; e.g. a
                        // 1920x1080 frame in an exact 1080x1920 space gives 1920*1920 > 1080*1080,
                        // so width is 1080 and height 1080*1080/1920 = 607 by integer division.
                        if (tempVideoWidth * heightSpecSize < widthSpecSize * tempVideoHeight) {
                            width = tempVideoWidth * heightSpecSize / tempVideoHeight;
                            height = heightSpecSize;
                        } else if (tempVideoWidth * heightSpecSize > widthSpecSize * tempVideoHeight) {
                            height = tempVideoHeight * widthSpecSize / tempVideoWidth;
                            width = widthSpecSize;
                        } else {
                            width = widthSpecSize;
                            height = heightSpecSize;
                        }
                    } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                        tempVideoWidth = this.videoWidth;
                        tempVideoHeight = this.videoHeight;
                        height = tempVideoHeight * widthSpecSize / tempVideoWidth;
                        width = widthSpecSize;
                        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                            height = heightSpecSize;
                        }
                    } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                        tempVideoWidth = this.videoWidth;
                        tempVideoHeight = this.videoHeight;
                        width = tempVideoWidth * heightSpecSize / tempVideoHeight;
                        height = heightSpecSize;
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            width = widthSpecSize;
                        }
                    } else {
                        tempVideoWidth = this.videoWidth;
                        tempVideoHeight = this.videoHeight;
                        width = tempVideoWidth;
                        height = tempVideoHeight;
                        if (heightSpecMode == MeasureSpec.AT_MOST && tempVideoHeight > heightSpecSize) {
                            width = tempVideoWidth * heightSpecSize / tempVideoHeight;
                            height = heightSpecSize;
                        }
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            height = tempVideoHeight * widthSpecSize / tempVideoWidth;
                            width = widthSpecSize;
                        }
                    }
                }
            }
        } else {
            // 铺满模式直接使用传入的测量规格
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }

        // Stored for the getters; the view reads them after this call within the same measure
        // pass.
        measuredWidth = width;
        measuredHeight = height;
    }

    /**
     * Supplies the frame size and sample aspect ratio; a width or height of zero or less makes
     * measure keep the last known size.
     */
    public interface VideoSizeProvider {
        int getVideoWidth();

        int getVideoHeight();

        int getVideoSarDen();

        int getVideoSarNum();
    }
}
