/*
 * Holds process-wide display settings in static fields that any player view can set and read.
 * VideoMeasureHelper reads the screen type and the custom ratio on every measure pass, so a change
 * takes effect on the next layout.
 */
package com.albevo.player.v2.widget.video;

public class VideoDisplayConfig {
    /**
     * The helper switches on the raw numbers 1, 2, 4, 6, -4 and -5 rather than on these names, so
     * changing a value here breaks that match; the values are not contiguous.
     */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    public static final int SCREEN_TYPE_2_1 = 6;
    public static final int SCREEN_TYPE_ORIGINAL = 4;
    public static final int SCREEN_TYPE_MATCH_PARENT = -4;
    public static final int SCREEN_TYPE_CUSTOM = -5;

    /**
     * 屏幕比例类型
     */
    private static int screenType = SCREEN_TYPE_ORIGINAL;
    /**
     * 自定义比例时使用
     */
    private static float screenScaleRatio;

    /**
     * 是否开启硬解码
     */
    private static boolean mediaCodecEnabled = false;
    /**
     * 是否使用TextureView渲染视频
     */
    private static boolean textureRenderEnabled = false;

    /**
     * 渲染模式
     */
    private static int renderType;

    public static final int RENDER_TYPE_TEXTURE = 0;
    public static final int RENDER_TYPE_SURFACE_VIEW = 1;
    public static final int RENDER_TYPE_GL_SURFACE = 2;

    public static int getScreenType() {
        return screenType;
    }

    public static void setScreenType(int screenType) {
        VideoDisplayConfig.screenType = screenType;
    }

    public static float getScreenScaleRatio() {
        return screenScaleRatio;
    }

    /**
     * Width divided by height, used only with SCREEN_TYPE_CUSTOM; the helper inverts it when the
     * video is rotated 90 or 270 degrees, so 2.0f becomes 0.5f.
     */
    public static void setScreenScaleRatio(float screenScaleRatio) {
        VideoDisplayConfig.screenScaleRatio = screenScaleRatio;
    }

    public static void enableMediaCodec() {
        mediaCodecEnabled = true;
    }

    public static void disableMediaCodec() {
        mediaCodecEnabled = false;
    }

    public static boolean isMediaCodecEnabled() {
        return mediaCodecEnabled;
    }

    public static void enableTextureRender() {
        textureRenderEnabled = true;
    }

    public static void disableTextureRender() {
        textureRenderEnabled = false;
    }

    public static boolean isTextureRenderEnabled() {
        return textureRenderEnabled;
    }

    /**
     * Defaults to 0, which equals RENDER_TYPE_TEXTURE, until set.
     */
    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int renderType) {
        VideoDisplayConfig.renderType = renderType;
    }
}
