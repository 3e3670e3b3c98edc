/*
 * Provides the shared frame for each publish preview. The constructor inflates the subclass's
 * layout into this RelativeLayout and then calls initViews, so subclass overrides run before their
 * own constructor bodies and field initializers. It wires the play icon and the lyrics view, and
 * turns clicks into preview taps only while audio is present. It also moves the lyrics between two
 * bottom margins. Surface, video sizing and readiness are hooks that subclasses fill in.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albevo.fm.R;
import app.util4.ScreenUtils;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.utils.ValueHolder;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;

public abstract class BasePreviewView extends RelativeLayout {
    protected ImageView playIcon;
    protected LrcViewGroup lrcView;
    protected Context context;
    protected PreviewActionListener actionListener;
    /**
     * Set by the owner; while it is false, taps are ignored.
     */
    protected boolean haveAudio;

    public BasePreviewView(Context context) {
        this(context, null);
    }

    public BasePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        initViews();
    }

    protected abstract int getLayoutResId();

    protected void initViews() {
        playIcon = findViewById(R.id.video_play_icon);
        lrcView = findViewById(R.id.lrcView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && haveAudio) {
                    actionListener.onPreviewTapped();
                }
            }
        });
    }

    protected void collapseLrc() {
        // Goes through the overridable hook, so a subclass can leave the lyrics where they are.
        applyCollapsedMargin(lrcView);
    }

    protected void applyCollapsedMargin(LrcViewGroup lrcView) {
        // The lyrics sit at 78 dp when collapsed and 218 dp when expanded, converted to pixels for
        // the device density.
        setLrcBottomMargin(lrcView, 78);
    }

    protected void expandLrc() {
        applyExpandedMargin(lrcView);
    }

    protected void applyExpandedMargin(LrcViewGroup lrcView) {
        setLrcBottomMargin(lrcView, 218);
    }

    private void setLrcBottomMargin(LrcViewGroup lrcView, int bottomDp) {
        // The cast needs layout params with margins, which the parent layout must supply.
        MarginLayoutParams params = (MarginLayoutParams) lrcView.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(bottomDp);
        lrcView.setLayoutParams(params);
    }

    protected void showPlayIcon() {
        playIcon.setVisibility(VISIBLE);
    }

    protected void hidePlayIcon() {
        playIcon.setVisibility(INVISIBLE);
    }

    protected void hidePlayIconOnResume() {
        playIcon.setVisibility(INVISIBLE);
    }

    protected void changeVideoSize(int videoWidth, int videoHeight){

    }

    protected Surface getSurface() {
        // Null by default; only a preview that renders video returns a surface.
        return null;
    }

    protected void bindLyrics(String lrcPath, ValueHolder<LyricsResult.CacheKey> cacheKeyObjWarp) {
        // The style and the cache key are set before loading so the reload uses them.
        lrcView.setLrcStyle(1);
        lrcView.bindMediaModel(cacheKeyObjWarp);
        lrcView.resetAndLoad(getContext(), lrcPath);
    }

    protected void seekLrc(int position) {
        lrcView.setPosition(position);
    }

    public void setActionListener(PreviewActionListener actionListener) {
        this.actionListener = actionListener;
        // This hook lets a subclass that is already ready report it at once.
        onActionListenerSet();
    }

    protected void onActionListenerSet() {

    }

    public void setHaveAudio(boolean haveAudio) {
        this.haveAudio = haveAudio;
    }
}
