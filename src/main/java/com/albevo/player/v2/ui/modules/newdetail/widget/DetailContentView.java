package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.newdetail.action.FollowAction;
import com.albevo.player.v2.ui.modules.newdetail.helper.NewDetailBarrageHelper;
import com.albevo.player.v2.ui.modules.newdetail.helper.NewDetailRecorderHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;

import media.player.PlayerEvent;
import util.StringUtils;

/**
 * Header content of the detail page: the item's render view (video, picture gallery or spinning
 * cover), its title and author, the barrage over it, the press-and-hold sing button, and the back,
 * close and play buttons.
 */
public class DetailContentView extends ConstraintLayout implements View.OnClickListener {
    private ContentViewListener contentViewListener;
    private PraiseFrameLayout renderContainer;
    private RenderView renderView;
    private ImageView playView;
    private TextView titleView;
    private TextView authorView;
    private TextView followView;
    private NewDetailBarrageHelper barrageHelper;
    private NewDetailRecorderHelper recorderHelper;
    private TrackInfo trackBundle;
    private FeedItemWrapper feed;
    private SurfaceTexture surfaceTexture;
    private FeedItemWrapper pendingVideoFeed;

    public DetailContentView(@NonNull Context context) {
        this(context, null);
    }

    public DetailContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_new_detail_content, this);
        renderContainer = findViewById(R.id.praiseLayout);
        playView = findViewById(R.id.ivPlay);
        titleView = findViewById(R.id.tvTitle);
        authorView = findViewById(R.id.tvName);
        followView = findViewById(R.id.tvFollow);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvDanMu).setOnClickListener(this);
        playView.setOnClickListener(this);
        followView.setOnClickListener(this);
        renderContainer.setPraiseFrameLayoutListener(new PraiseFrameLayout.PraiseListener() {
            @Override
            public void onSingleTap() {
            }

            @Override
            public void onDoubleTap() {
                if (contentViewListener != null) {
                    contentViewListener.onDoubleTap(renderContainer);
                }
            }
        });
        barrageHelper = new NewDetailBarrageHelper(this, null);
        recorderHelper = new NewDetailRecorderHelper(this, null);
    }

    public void setDetailContentViewListener(ContentViewListener contentViewListener) {
        this.contentViewListener = contentViewListener;
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
        barrageHelper.setTrackBundle(trackBundle);
        recorderHelper.setTrackBundle(trackBundle);
    }

    /**
     * "video" items render into a texture, items with gallery pictures as a gallery, the rest as
     * a cover. With play, the item starts from the beginning.
     */
    public void bindFeed(FeedItemWrapper feed, boolean play) {
        this.feed = feed;
        pendingVideoFeed = null;
        MusicItem model = feed.getFeedModel();
        renderContainer.removeAllViews();
        if (StringUtils.equals(model.getType(), "video")) {
            renderView = new VideoRenderView(getContext());
            surfaceTexture = null;
            renderView.setRenderViewListener((surface, available) -> {
                surfaceTexture = surface;
                if (available && surface != null && pendingVideoFeed == feed) {
                    pendingVideoFeed = null;
                    PlayerFacade.getInstance().setSurfaceTexture(surface);
                }
            });
        } else if (StringUtils.isNotEmpty(model.getGalleryUrls())) {
            renderView = new AtlasRenderView(getContext());
            ((AtlasRenderView) renderView).setPraiseFrameLayout(renderContainer);
        } else {
            renderView = new CoverRenderView(getContext());
        }
        renderContainer.addView(renderView);
        renderView.setFeedModel(model);
        titleView.setText(model.getTitle());
        authorView.setText(model.getUserName());
        followView.setVisibility(model.isFollowed() ? View.GONE : View.VISIBLE);
        barrageHelper.onAttachedToWindow(model);
        recorderHelper.setFeedModelExtra(feed);
        if (play) {
            if (renderView instanceof VideoRenderView) {
                // A fresh render view has no texture yet, so playback starts without one and the
                // texture is handed to the player when it arrives.
                PlayerFacade.getInstance().playVideo(feed, surfaceTexture);
                if (surfaceTexture == null) {
                    pendingVideoFeed = feed;
                }
            } else {
                PlayerFacade.getInstance().play(feed);
            }
        }
    }

    public void updateLayout(int width, int height, float percent) {
        if (renderView != null) {
            renderView.updateLayout(width, height, percent);
        }
        barrageHelper.setAlphaProgress(width, height, percent);
    }

    public void onPlayViewClick() {
        PlayerFacade.getInstance().toggle();
    }

    /**
     * The play button shows while paused and hides (alpha 0) while playing.
     */
    public void onPlayerStatusChanged(PlayerEvent event, String code, Bundle bundle) {
        if (renderView != null) {
            renderView.onPlayerStatusChanged(event, code, bundle);
        }
        barrageHelper.onPlayerStatusChanged(event, code, bundle);
        switch (event) {
            case VIDEO_PREPARED:
            case VIDEO_RESUMED:
            case PREPARED:
            case RESUMED:
                playView.setAlpha(0f);
                break;
            case VIDEO_ERROR:
            case ERROR:
            case PAUSE:
                playView.setAlpha(1f);
                break;
            default:
                break;
        }
    }

    public void onBulletHolderChanged(String code, DanmuModelPool.BulletHolder bulletHolder) {
        barrageHelper.setDataHolder(bulletHolder);
    }

    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
        if (feed != null && mediaUser != null && StringUtils.equals(feed.getFeedModel().getUserID(), mediaUser.getUid())) {
            followView.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
    }

    public void release() {
        barrageHelper.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDanMu) {
            if (feed != null) {
                barrageHelper.toggleMode();
            }
            return;
        }
        if (id == R.id.tvFollow) {
            if (feed != null) {
                new FollowAction().onFollowClick(v, feed.getFeedModel(), trackBundle);
            }
            return;
        }
        if (contentViewListener == null) {
            return;
        }
        if (id == R.id.ivBack) {
            contentViewListener.onBack(v);
        } else if (id == R.id.ivClose) {
            contentViewListener.onClose(v);
        } else if (id == R.id.ivPlay) {
            contentViewListener.onPlayClick(v);
        }
    }

    public interface ContentViewListener {
        void onBack(View v);

        void onClose(View v);

        /**
         * The play button over the content; the page starts the barrage and calls onPlayViewClick.
         */
        void onPlayClick(View playView);

        void onDoubleTap(View v);
    }
}
