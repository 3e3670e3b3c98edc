/*
 * Renders video into a TextureView and resizes that view to the video's aspect ratio. When the
 * texture becomes available, a Surface is wrapped around it and the listener is told the preview
 * is ready. getSurface hands that Surface to the caller, and it is released and cleared when the
 * texture is destroyed. changeVideoSize should be called after layout, once the texture view has a
 * real size.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.albevo.fm.R;
import com.albevo.player.services.base.Logger;

public class VideoPreviewView extends BasePreviewView {

    private TextureView textureView;
    /**
     * Non-null only between texture availability and destruction; callers get null outside that
     * window.
     */
    private Surface surface;
    public VideoPreviewView(Context context) {
        super(context);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_preview_video;
    }

    @Override
    protected void initViews() {
        super.initViews();
        textureView = findViewById(R.id.textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.c("surface", "====surfaceCreated");
                surface = new Surface(surfaceTexture);
                // Only a listener already set when the texture becomes available hears
                // onPreviewReady, since the base setActionListener hook stays empty here.
                if (actionListener != null) {
                    actionListener.onPreviewReady();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.c("surface", "====surfaceChanged" + width + " " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Logger.c("surface", "====surfaceDestroyed");
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void changeVideoSize(int videoWidth, int videoHeight) {
        // Both are zero before layout. Then max becomes infinite and either branch yields a 0x0
        // view.
        int surfaceWidth = textureView.getWidth(), surfaceHeight = textureView.getHeight();
        Logger.c("surface", "====changeVideoSize:" + videoWidth + " " + videoHeight +
                " surfaceWidth:" + surfaceWidth + " surfaceHeight:" + surfaceHeight);
        // Both orientation branches compute the same ratio, so orientation does not change the
        // result.
        float max;
        // The scale factor is the larger video-to-surface ratio in either orientation. For
        // example, 1920x1080 in a 1080x1920 portrait surface gives max
        // 1.78, so 1080 by ceil(607.5) = 608.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //竖屏模式
            max= Math.max((float) videoWidth / (float) surfaceWidth,(float) videoHeight/(float)surfaceHeight);
        }else{
            //横屏模式
            max= Math.max(((float)videoWidth/surfaceWidth),(float)videoHeight/surfaceHeight);
        }
        int width, height;
        // Portrait video fills the surface width and scales its height to match, which can exceed
        // the surface height. For example, 1080x1920 into 720x1280 gives 720 by 1920*(720/1080) =
        // 1280.
        if (videoWidth < videoHeight) {
            width = surfaceWidth;
            height = (int) (videoHeight * (surfaceWidth * 1.0f / videoWidth));
        } else {
            //视频宽高分别/最大倍数值 计算出放大后的视频尺寸
            width = (int) Math.ceil((float) videoWidth / max);
            height = (int) Math.ceil((float) videoHeight / max);
        }
        Logger.c("surface", "====changeVideoSize:" + videoWidth + " " + videoHeight +
                " surfaceWidth:" + surfaceWidth + " surfaceHeight:" + surfaceHeight +
                " width:" + width + " height:" + height);
        // LayoutParams resolves to RelativeLayout's, so the centering rule applies only if the
        // texture view sits in a RelativeLayout.
        LayoutParams lp = new LayoutParams(
                width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);//设置居中对齐
        textureView.setLayoutParams(lp);
    }
}
