/*
 * Displays one music item as a list row, using a layout picked by the font-size setting, and sends
 * every click on its child views to a single outside listener. bindFeed fills the title, singer
 * line, cover, tags, duration and button icons from a MusicItem. It also stores that item, the
 * like/download flags and the recommended flag. setPlaying later reads that stored state to switch
 * the row between its playing and idle looks, so bindFeed must run first. While playing,
 * updateProgress reads the player's position and shows the time remaining.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.persistent.sp.SongSheetPrefs;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.shape.Shapes.RoundRectShapeBuilder;

import java.util.Date;

import model2.MusicPage;
import app.util4.ScreenUtils;
import util.StringUtils;

public class SimpleFeedHolder extends ConstraintLayout implements View.OnClickListener {

    private Group playingGroup;
    private Group imageGroup;
    protected Space endSpace;
    protected TextView currentTime;
    protected TextView time;
    protected TextView title;
    protected TextView name;
    protected TextView hot;
    protected TextView newTag;
    protected TextView topTag;
    protected TextView playedView;
    protected TextView recommendedView;
    protected ImageView picView;
    protected ImageView backgroundView;
    protected TextView likeView;
    protected TextView downloadView;
    protected TextView moreView;
    protected View expireView;
    /**
     * Only receiver for clicks; onClick forwards to it, and clicks that arrive before
     * setChildListener is called are dropped.
     */
    private View.OnClickListener childListener;
    private MusicItem feedModel;
    /**
     * Set by bindActions and read only by setPlaying, which shows the download and like buttons
     * only while playing.
     */
    private boolean showDownload;
    private boolean showLike;
    /**
     * Stored by bindFeed; in the idle state it swaps the time and hot tag for the recommended tag
     * and hides the name.
     */
    private boolean workRecommended;

    /**
     * Inflation happens here through the overridable getLayoutId, so a subclass override runs
     * before the subclass's own fields are assigned and must not depend on them.
     */
    public SimpleFeedHolder(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void bindActions(MusicItem feedModel) {
        // A local item always shows both buttons; any other item shows a button only if its
        // foot-button list contains the matching token.
        showDownload = feedModel.isLocal() || feedModel.getFootButtons().contains("download");
        showLike = feedModel.isLocal() || feedModel.getFootButtons().contains("like");
    }

    private void initBackgrounds() {
        // This image view gets two rounded shapes, one as its background and one as its image,
        // drawn on top of each other.
        ImageView ivTranslate = findViewById(R.id.iv_translate);
        ShapeBuilder.Builder shapeBuilder = new RoundRectShapeBuilder(1)
                .solidColor(0x0FE6E6E6);
        ivTranslate.setBackground(shapeBuilder.build());

        ShapeBuilder.Builder shapeColorBuilder = new RoundRectShapeBuilder(1)
                .solidColor(0x05E6E6E6);

        ivTranslate.setImageDrawable(shapeColorBuilder.build());

        // Only the two middle values of the four corner radii are non-zero, so just two corners of
        // the state view are rounded.
        ShapeBuilder.Builder stateBuilder = new RoundRectShapeBuilder(0)
                .solidColor(0xFFFE4700)
                .cornerRadii(0f,
                        ScreenUtils.dpToPx(3.0F), ScreenUtils.dpToPx(3.0F),
                        0f
                );

        ShapeBuilder.Builder timeStapeBuilder = new RoundRectShapeBuilder(0)
                .solidColor(0xCC000000)
                .cornerRadius(ScreenUtils.dpToPx(10.0F));
        findViewById(R.id.iv_state).setBackground(stateBuilder.build());
        currentTime.setBackground(timeStapeBuilder.build());

        ShapeBuilder.Builder timeBuilder = new RoundRectShapeBuilder(0)
                .solidColor(0xFFF5F5F5)
                .cornerRadius(SettingHelper.exampleRadius());
        time.setBackground(timeBuilder.build());

        ShapeBuilder.Builder newBuilder = new RoundRectShapeBuilder(0)
                .solidColor(0x140091FF)
                .cornerRadius(SettingHelper.exampleRadius());
        newTag.setBackground(newBuilder.build());

        ShapeBuilder.Builder hotBuilder = new RoundRectShapeBuilder(0)
                .solidColor(0x1FFA4123)
                .cornerRadius(SettingHelper.exampleRadius());
        // bindHot replaces this shape with a plain background color on every bind.
        hot.setBackground(hotBuilder.build());
        // findViewById returns null when the inflated layout has no such view, so this tag is
        // optional per layout; setPlaying checks for null in the same way.
        if (recommendedView != null) {
            ShapeBuilder.Builder recommendedBuilder = new RoundRectShapeBuilder(0)
                    .solidColor(0x1FFA4123)
                    .cornerRadius(SettingHelper.exampleRadius());
            recommendedView.setBackground(recommendedBuilder.build());
        }
    }

    private void initViews() {
        // Inflates into this view itself, so the row has no separate root; it then fills the
        // parent's width and wraps its content height.
        inflate(getContext(), getLayoutId(), this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        playingGroup = findViewById(R.id.group_playing);
        imageGroup = findViewById(R.id.group_image);
        currentTime = findViewById(R.id.tv_current);
        time = findViewById(R.id.tv_time);
        title = findViewById(R.id.tv_title);
        name = findViewById(R.id.tv_name);
        hot = findViewById(R.id.tv_hot);
        recommendedView = findViewById(R.id.tv_work_recommended);
        endSpace = findViewById(R.id.endSpace);
        ViewUtils2.setStrokeWidth(hot, 2f);
        newTag = findViewById(R.id.tv_new);
        topTag = findViewById(R.id.tv_top);
        playedView = findViewById(R.id.tv_played);
        backgroundView = findViewById(R.id.iv_background);
        picView = findViewById(R.id.iv_pic);
        likeView = findViewById(R.id.iv_like);
        downloadView = findViewById(R.id.iv_download);
        moreView = findViewById(R.id.iv_more);
        expireView = findViewById(R.id.view_expire);

        // Must come after the lookups above, because these steps style and attach listeners to the
        // views just found.
        initBackgrounds();
        bindClicks();
        bindDetailClick();
    }

    protected void updateProgress(MusicItem music) {
        // Clamps the player's position to the range 0 to the duration and shows the remaining
        // time, not the elapsed time.
        long curPosition = PlayerFacade.getInstance().getPosition();
        long totalDuration = PlayerFacade.getInstance().getDuration();

        if (curPosition < 0) {
            curPosition = 0;
        }
        // 时长不超过服务端返回的时长，未知时也使用服务端时长
        if (totalDuration > music.getDuration() * 1000 || totalDuration == 0) {
            totalDuration = music.getDuration() * 1000;
        }
        if (curPosition > totalDuration) {
            curPosition = totalDuration;
        }

        // Example: the item reports 200 s, so the player duration is capped at 200000 ms; at
        // position 50000 ms this formats 150000 ms.
        String currentTimeStr = DateTimeUtils.minuteSecondFormat.format(totalDuration - curPosition);

        // Skips setText when the formatted string is unchanged, so repeated calls within the same
        // second leave the text alone.
        if (currentTime.getText() != null && !StringUtils.isEqual(currentTime.getText().toString(), currentTimeStr)) {
            currentTime.setText(currentTimeStr);
        }
    }

    private void bindClicks() {
        currentTime.setOnClickListener(this);
        likeView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    protected void bindFeed(@NonNull FeedItemWrapper feedItemWrapper, boolean pWorkRecommended) {
        // The item is kept in a field because setPlaying(false) later calls bindTime on it again.
        MusicItem feedModel = feedItemWrapper.getFeedModel();
        this.feedModel = feedModel;
        bindImage(feedModel);
        bindName(feedModel);
        bindTitle(feedModel);
        hideNew(feedModel);
        bindHot(feedModel);
        hideTop(feedModel);
        bindDownload(feedModel.isDownloaded());
        bindLike(feedModel.isLiked());
        bindTime(feedModel);
        // Runs before setPlaying reads the like and download flags it sets.
        bindActions(feedModel);
        bindExpire(feedModel.isExpire());
        hidePlayed(feedModel);
        this.workRecommended = pWorkRecommended;
    }

    protected void bindName(MusicItem feedModel) {
        // A search highlight on the singer, given as HTML, takes precedence; otherwise the
        // song-sheet setting chooses between subtitle and description.
        if (feedModel instanceof MusicPage.MusicItem) {
            MusicPage.MusicItem musicItem = (MusicPage.MusicItem) feedModel;
            if (musicItem.getHighlightFields() != null) {
                if (StringUtils.isNotEmpty(musicItem.getHighlightFields().getMusicSinger())) {
                    Spanned description = Html.fromHtml(musicItem.getHighlightFields().getMusicSinger());
                    this.name.setText(description);
                    return;
                }
            }
        }
        if (PersistentManager.getInstance().get(SongSheetPrefs.class).isEnabled()) {
            name.setText(feedModel.getSubtitle());
        } else {
            name.setText(feedModel.getDescription());
        }
    }

    protected void bindTime(MusicItem feedModel) {
        // Duration is in seconds, so it is multiplied to milliseconds. The elapsed-time label and
        // the countdown label both start at the full length.
        String timeText = DateTimeUtils.minuteSecondFormat.format(new Date(feedModel.getDuration() * 1000));
        time.setText(timeText);
        currentTime.setText(timeText);
    }

    protected void bindExpire(boolean expire) {
        expireView.setVisibility(expire ? View.VISIBLE : View.GONE);
        // An expired item keeps its layout but is dimmed: half-alpha images, a grey title and the
        // expire overlay.
        backgroundView.setAlpha(expire ? 0.5f : 1f);
        picView.setAlpha(expire ? 0.5f : 1f);
        title.setTextColor(Color.parseColor(expire ? "#A6A6A6" : "#1A1A1A"));
    }


    protected void bindHot(MusicItem feedModel) {
        String hotText = feedModel.getHotText();

        // In song-sheet mode the label replaces the hot text. A label color other than yellow or
        // blue leaves the tag's earlier colors in place.
        if (PersistentManager.getInstance().get(SongSheetPrefs.class).isEnabled()) {
            hotText = feedModel.getLabel();
            if (StringUtils.isEqual(feedModel.getLabelColor(), "yellow")) {
                hot.setTextColor(0xFFFA6C00);
                hot.setBackgroundColor(0x1FFA6C00);
            } else if (StringUtils.isEqual(feedModel.getLabelColor(), "blue")) {
                hot.setTextColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFF2B3D));
                hot.setBackgroundColor(0x1FFF2B3D);
            }
        } else {
            hot.setTextColor(0xFFFA4123);
            hot.setBackgroundColor(0x1FFA4123);
        }

        hot.setText(StringUtils.isEmpty(hotText) ? "" : hotText);
        // An empty hot text hides the tag; setPlaying uses the same empty check to decide
        // visibility.
        hot.setVisibility(StringUtils.isEmpty(hotText) ? View.GONE : View.VISIBLE);
    }

    protected void bindImage(MusicItem feedModel) {
        // Picks the cover in this order: tag icon if present, else feed cover, else default cover.
        String pattern = feedModel.getFeedCover();
        if (StringUtils.isEmpty(pattern)) {
            pattern = feedModel.getDefaultCover();
        }
        // The image group is always hidden here, whatever the item holds.
        imageGroup.setVisibility(View.GONE);

        String tempModelIcon = feedModel.getTagIcon();
        if (StringUtils.isNotEmpty(tempModelIcon)) {
            pattern = tempModelIcon;
        }
        GlideImageHelper.loadAvatarRounded(backgroundView, pattern, ScreenUtils.dpToPx(10.0F));
    }

    protected void setPlaying(boolean value) {
        // Needs a prior bindFeed, since the idle branch passes the stored item to bindTime.
        playingGroup.setVisibility(value ? View.VISIBLE : View.GONE);
        moreView.setVisibility(value ? View.VISIBLE : View.GONE);

        if (!value) {
            // Leaving the playing state resets the countdown label to the full duration.
            bindTime(feedModel);
        }
        if (recommendedView != null) {
            recommendedView.setVisibility(!value && workRecommended ? View.VISIBLE : View.GONE);
        }
        // Example: with value false and workRecommended true, the recommended tag shows, the time
        // and hot tag are gone, and the name is INVISIBLE so it still takes up space.
        time.setVisibility(!value && !workRecommended ? View.VISIBLE : View.GONE);
        name.setVisibility(!value && workRecommended ? View.INVISIBLE : View.VISIBLE);
        hot.setVisibility(!StringUtils.isEmpty(hot.getText().toString()) && (value || !workRecommended) ? View.VISIBLE : View.GONE);


        // Both buttons appear only while playing and only if bindActions allowed them.
        likeView.setVisibility(value && showLike ? View.VISIBLE : View.GONE);
        downloadView.setVisibility(value && showDownload ? View.VISIBLE : View.GONE);
        endSpace.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    protected void bindTitle(MusicItem music) {
        // Same rule as bindName: a highlighted music name, given as HTML, wins over the plain
        // title.
        if (music instanceof MusicPage.MusicItem) {
            MusicPage.MusicItem musicItem = (MusicPage.MusicItem) music;
            if (musicItem.getHighlightFields() != null) {
                if (StringUtils.isNotEmpty(musicItem.getHighlightFields().getMusicName())) {
                    Spanned description = Html.fromHtml(musicItem.getHighlightFields().getMusicName());
                    this.title.setText(description);
                    return;
                }
            }
        }
        this.title.setText(music.getTitle());
    }

    protected void bindDownload(boolean download) {
        // The icons are glyph strings shown as text, so changing state swaps the string resource,
        // not an image.
        downloadView.setText(download ? R.string.icon_a_36_4_yixiazai : R.string.icon_a_36_4_xiazai);
    }

    protected void bindLike(boolean like) {
        likeView.setText(like ? R.string.icon_a_36_6_liked : R.string.icon_a_36_4_like);
    }

    /**
     * The hide* hooks always hide their tag in this class; a subclass can override one to show it.
     */
    protected void hideNew(MusicItem music) {
        newTag.setVisibility(View.GONE);
    }

    protected void hidePlayed(MusicItem music) {
        this.playedView.setVisibility(View.GONE);
    }

    protected void hideTop(MusicItem music) {
        this.topTag.setVisibility(View.GONE);
    }

    protected void bindDetailClick() {
        findViewById(R.id.clDetailParent).setOnClickListener(this);
    }

    protected int getLayoutId() {
        // Font-size positions 1, 2 and 3 choose larger layouts; any other value falls back to the
        // default layout.
        int style = SettingHelper.fontSizePosition();
        switch (style) {
            case 1:
                return R.layout.item_feed_simply_big;
            case 2:
                return R.layout.item_feed_simply_large;
            case 3:
                return R.layout.item_feed_simply_huge;
            default:
                break;
        }
        return R.layout.item_feed_simply;
    }

    public TextView getNameView() {
        return name;
    }

    /**
     * 获取喜欢id
     *
     * @return id
     */
    public int getLikeId() {
        return R.id.iv_like;
    }

    public TextView getTitleView() {
        return title;
    }

    public TextView getNewTagView(){
        return newTag;
    }

    @Override
    public void onClick(View v) {
        // All bound views share this handler, so the listener tells them apart by the clicked
        // view, for example by its id.
        if (childListener != null) {
            childListener.onClick(v);
        }
    }

    public void setChildListener(OnClickListener childListener) {
        this.childListener = childListener;
    }
}
