/*
 * Hosts exactly one preview view chosen by setPreMode and forwards every playback, lyrics and
 * listener call to it. setPreMode must run before any other method, since they all dereference
 * preview. Switching mode builds a fresh view, so the action listener and audio flag must be set
 * again afterwards.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.utils.ValueHolder;
import util.ListUtils;

import java.util.List;

public class PublishPreviewView extends RelativeLayout {
    private Context context;
    /**
     * Package-private, and replaced on every setPreMode call.
     */
    BasePreviewView preview;
    public PublishPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PublishPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void collapseLrc() {
        preview.collapseLrc();
    }

    public void expandLrc() {
        preview.expandLrc();
    }

    public void pausePreview() {
        // Pausing shows the play icon, which for an avatar also pauses its spin.
        preview.showPlayIcon();
    }

    public void resumePreview() {
        // Uses the resume hook, so an avatar spin continues instead of restarting as it does after
        // startPreview.
        preview.hidePlayIconOnResume();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        preview.changeVideoSize(videoWidth, videoHeight);
    }

    public Surface getSurface() {
        return preview.getSurface();
    }

    public void showLyrics(String lrcPath, ValueHolder<LyricsResult.CacheKey> cacheKeyObjWarp) {
        preview.bindLyrics(lrcPath, cacheKeyObjWarp);
    }

    public void seekLyrics(int position) {
        preview.seekLrc(position);
    }

    public void startPreview() {
        preview.hidePlayIcon();
    }

    public void setHaveAudio(boolean haveAudio) {
        preview.setHaveAudio(haveAudio);
    }

    public void setPreActionListener(PreviewActionListener actionListener) {
         preview.setActionListener(actionListener);
    }

    public void setImages(List<PublishMediaItem> data) {
        // Empty lists are ignored, and only the image carousel accepts images; other modes drop
        // them.
        if (ListUtils.isEmpty(data)) {
            return;
        }
        if (preview instanceof AtlasPreviewView) {
            ((AtlasPreviewView) preview).setImages(data);
        }
    }

    public void setPreMode(int mode) {
        //移除原有类型视图
        removeAllViews();
        // Modes: 0 avatar, 1 video, 2 image carousel.
        if (mode == 0) {    //头像
            preview = new AvatarPreviewView(context);
        } else if (mode == 1) {  //视频
            preview = new VideoPreviewView(context);
        } else if (mode == 2) {
            preview = new AtlasPreviewView(context);
        }
        //添加该类型视图
        addView(preview);
    }
}
