/*
 * Full feed card for a music or video item, built on BaseFeedLayout's feedModel, clickListener and
 * profile flag. initViews inflates the layout, reads the remote play-button image URL once and
 * sets up the share and similar buttons. bindContent fills text, images and badges from the model,
 * refreshes the like and cache actions through onRecycle and onBindHook, and wires the tappable
 * parts to the shared listener. onShowContent and onHideContent then flip between a shown look,
 * with the action row and play title, and a hidden look, with the title and tags, re-running the
 * binding helpers. Action icons are loaded once when the class loads and shared by every card.
 */
package com.albevo.player.v2.widget.feed;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import model2.MusicPage;

import java.util.Locale;

public class SimplyFeedItemCard extends BaseFeedLayout {

    private ImageView coverView;
    private TextView titleView;
    private TextView newWorkView;
    private TextView totalDurationView;
    private TextView hotView;
    private TextView labelView;
    private TextView typeView;
    private TextView songNameView;
    private TextView topView;

    private View coverShadow;
    private View detailParent;

    private TextView playTitleView;
    private TextView likeView;
    private TextView cacheMusicView;
    private TextView setRingView;

    private View likeParent;
    private View cacheMusicParent;
    private View setRingParent;
    private View similarParent;
    private View shareParent;

    private TextView similarView;

    private TextView durationView;

    protected ImageView rightIcon;
    protected ImageView playRightIcon;

    /**
     * Title colours for expired and normal items, chosen by updateExpireState.
     */
    private static final int COLOR_LIGHT_GRAY = Color.parseColor("#A6A6A6");
    private static final int COLOR_DARK_TEXT = Color.parseColor("#1A1A1A");

    /**
     * Static and shared by every card; bounds are set in the static block because
     * setCompoundDrawables draws each drawable at its existing bounds.
     */
    private static Drawable likedIcon;
    private static Drawable likeIcon;
    private static Drawable cacheIcon;
    private static Drawable cachedIcon;

    private View expireBg;
    private View bottomLine;

    /**
     * Read from config once per initViews; when it is empty, the bundled play icon is used
     * instead.
     */
    private String playRightUrl;

    private Animation animation;

    static {
        // Runs at class load with the application context, so AppContext2 must already hold a
        // context before the first card class is loaded.
        likedIcon = ContextCompat.getDrawable(AppContext2.getAppContext(), R.drawable.icon_simply_feed_action_liked2);
        likedIcon.setBounds(0, 0, likedIcon.getIntrinsicWidth(), likedIcon.getIntrinsicHeight());

        likeIcon = ContextCompat.getDrawable(AppContext2.getAppContext(), R.drawable.icon_simply_feed_action_like2);
        likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(), likeIcon.getIntrinsicHeight());

        cacheIcon = ContextCompat.getDrawable(AppContext2.getAppContext(), R.drawable.icon_simply_feed_action_cache2);
        cacheIcon.setBounds(0, 0, cacheIcon.getIntrinsicWidth(), cacheIcon.getIntrinsicHeight());

        cachedIcon = ContextCompat.getDrawable(AppContext2.getAppContext(), R.drawable.icon_simply_feed_action_cached2);
        cachedIcon.setBounds(0, 0, cachedIcon.getIntrinsicWidth(), cachedIcon.getIntrinsicHeight());
    }

    public SimplyFeedItemCard(@NonNull Context context) {
        super(context);
    }

    public SimplyFeedItemCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplyFeedItemCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextView getTimeView() {
        return durationView;
    }

    private void updateSetRingVisibility() {
        // Items from this source get the set-ring action in place of the cache action; other items
        // show cache only when they are local or when the foot buttons contain download.
        if (StringUtils.equals(feedModel.getItemSource(), "kuyinyue")) {
            setRingParent.setVisibility(VISIBLE);
            cacheMusicParent.setVisibility(GONE);
        } else {
            setRingParent.setVisibility(GONE);
            cacheMusicParent.setVisibility((feedModel.isLocal() || feedModel.getFootButtons().contains("download")) ? VISIBLE : GONE);
        }
    }

    /**
     * Restores the total duration for search items after onShowContent hid it; for other items its
     * visibility is left unchanged.
     */
    private void updateTotalDuration() {
        if (null == feedModel) {
            return;
        }

        if (feedModel.isSearch()) {
            // 搜索类型的默认显示
            totalDurationView.setVisibility(VISIBLE);
            return;
        }
    }

    private void updateTypeText() {
        // A video URL, matching video covers or gallery URLs each make the type badge visible; the
        // text says gallery only when gallery URLs exist.
        boolean hasVideoUrl = StringUtils.isNotEmpty(feedModel.getVideoUrl());
        boolean hasMatchVideoCovers = feedModel.hasMatchVideoCovers();
        boolean hasGalleryUrls = StringUtils.isNotEmpty(feedModel.getGalleryUrls());
        typeView.setText(hasGalleryUrls ? R.string.feed_gallery : R.string.simply_video);
        typeView.setVisibility(hasMatchVideoCovers || hasVideoUrl || hasGalleryUrls ? VISIBLE : GONE);
    }


    private void bindTitle() {
        // A MusicItem with a non-empty highlighted music name renders it through Html.fromHtml, so
        // its markup becomes styled text; any other model falls back to the plain title.
        if (feedModel instanceof MusicPage.MusicItem) {
            MusicPage.MusicItem musicItem = (MusicPage.MusicItem) feedModel;
            if (null != musicItem.getHighlightFields() && StringUtils.isNotEmpty(musicItem.getHighlightFields().getMusicName())) {
                Spanned result = Html.fromHtml(musicItem.getHighlightFields().getMusicName());

                titleView.setText(result);
                return;
            }
        }

        titleView.setText(feedModel.getTitle());
    }

    private void bindSongName() {
        // Same highlight fallback as bindTitle, preferring the highlighted real music name over
        // the original music name.
        if (feedModel instanceof MusicPage.MusicItem) {
            MusicPage.MusicItem musicItem = (MusicPage.MusicItem) feedModel;
            if (null != musicItem.getHighlightFields() && StringUtils.isNotEmpty(musicItem.getHighlightFields().getMusicRealName())) {
                Spanned result = Html.fromHtml(musicItem.getHighlightFields().getMusicRealName());

                songNameView.setText(result);
                return;
            }
        }

        songNameView.setText(feedModel.getOriginalMusicName());
    }

    private void updateExpireState() {
        boolean expire = feedModel.isExpire();
        // Expired items get the overlay, a half-transparent cover and a light gray title; the else
        // branch resets all three so a rebind never keeps an earlier expired look.
        if (expire) {
            expireBg.setVisibility(VISIBLE);
            coverView.setAlpha(0.5f);
            titleView.setTextColor(COLOR_LIGHT_GRAY);
        } else {
            expireBg.setVisibility(GONE);
            coverView.setAlpha(1f);
            titleView.setTextColor(COLOR_DARK_TEXT);
        }
    }

    private void bindHotText() {
        if (StringUtils.isEmpty(feedModel.getHotTitle())) {
            hotView.setVisibility(GONE);
        } else {
            hotView.setText(feedModel.getHotTitle());
            hotView.setVisibility(VISIBLE);
        }
    }

    private void bindLabelText() {
        if (StringUtils.isEmpty(feedModel.getTag())) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setText(feedModel.getTag());
            labelView.setVisibility(VISIBLE);
        }
    }

    /**
     * Visibility follows the original music name, while the text itself may come from the
     * highlight field through bindSongName.
     */
    private void bindSongNameVisibility() {
        if (StringUtils.isEmpty(feedModel.getOriginalMusicName())) {
            songNameView.setVisibility(GONE);
        } else {
            bindSongName();
            songNameView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageHide(boolean isInvisibleOrDestroyed) {
        super.onPageHide(isInvisibleOrDestroyed);
        playTitleView.setSelected(false);
    }

    @Override
    public void onPageShow(boolean isInvisibleOrDestroyed) {
        super.onPageShow(isInvisibleOrDestroyed);
        playTitleView.setSelected(true);
    }

    @Override
    protected void initViews() {
        // Inflates into this card; all later view access relies on the lookups below.
        inflate(getContext(), R.layout.layout_feed_item_simply_card, this);
        playRightUrl = MiscConfigManager.getInstance().getSimpleButtonUrl();

        coverView = findViewById(R.id.ivSimplyCover);
        detailParent = findViewById(R.id.clDetailParent);
        rightIcon = findViewById(R.id.ivSimplyNormalRight);
        titleView = findViewById(R.id.tvSimplyNormalTitle);
        newWorkView = findViewById(R.id.tvSimplyNewWork);
        totalDurationView = findViewById(R.id.tvTotalDuration);
        hotView = findViewById(R.id.tvSimplyHot);
        labelView = findViewById(R.id.tvSimplyLabel);
        typeView = findViewById(R.id.tvSimplyType);
        songNameView = findViewById(R.id.tvSimplySongName);
        topView = findViewById(R.id.tvSimplyTop);

        coverShadow = findViewById(R.id.ivSimplyCoverShadow);
        playTitleView = findViewById(R.id.tvSimplyPlayTitle);
        cacheMusicView = findViewById(R.id.tvSimplyCacheMusic);
        setRingView = findViewById(R.id.tvSimplySetRing);
        likeView = findViewById(R.id.tvSimplyLike);
        similarView = findViewById(R.id.tvSimplySimilar);

        durationView = findViewById(R.id.tvSimplyDuration);

        playRightIcon = findViewById(R.id.ivSimplyPlayRight);

        expireBg = findViewById(R.id.vExpireBg);
        bottomLine = findViewById(R.id.bottomLine);

        cacheMusicParent = findViewById(R.id.tvSimplyCacheMusicParent);
        setRingParent = findViewById(R.id.tvSimplySetRingParent);
        likeParent = findViewById(R.id.tvSimplyLikeParent);
        similarParent = findViewById(R.id.tvSimplySimilarParent);
        shareParent = findViewById(R.id.tvSimplyShareParent);


        // Similar starts visible and share starts hidden; the show and hide methods later adjust
        // similar from the model.
        similarParent.setVisibility(VISIBLE);
        shareParent.setVisibility(GONE);

        similarView.setText(R.string.feed_item_similar);

        // INVISIBLE keeps the line's layout space, so the card's height is the same either way.
        if (shouldShowBottomLine()) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * Overridable per subclass and read only once, in initViews.
     */
    protected boolean shouldShowBottomLine() {
        return true;
    }

    @Override
    protected void bindContent() {
        String cover = feedModel.getFeedCover();
        cover = StringUtils.isEmpty(cover) ? feedModel.getUserAvatar() : cover;
        GlideImageHelper.loadCircleWithPlaceholder(coverView, cover, R.drawable.ic_feed_item_default_cover);
        GlideImageHelper.loadResourceCircle(rightIcon, R.drawable.icon_simply_cell_normal_right);
        // Picks the share icon while an animation is set; otherwise it uses the configured remote
        // URL with the bundled icon as placeholder, or the bundled icon alone when no URL is
        // configured.
        if (null != animation) {
            // 有动画时显示分享图标
            GlideImageHelper.loadResourceCircle(playRightIcon, R.drawable.icon_share_wx);
        } else if (StringUtils.isEmpty(playRightUrl)) {
            GlideImageHelper.loadResourceCircle(playRightIcon, R.drawable.icon_simply_feed_play_right2);
        } else {
            GlideImageHelper.loadCircleWithPlaceholder(playRightIcon, playRightUrl, R.drawable.icon_simply_feed_play_right2);
        }
        ViewUtils2.applyCornerRadius(coverView, 10.0f);
        bindTitle();

        bindSongName();

        // The text is set even when empty; bindHotText and bindLabelText below decide visibility.
        hotView.setText(feedModel.getHotTitle());
        labelView.setText(feedModel.getTag());


        if (feedModel.isSearch()) {
            // 搜索类型的默认显示
            String duration = String.format(Locale.US, "%02d:%02d", feedModel.getDuration() / 60, feedModel.getDuration() % 60);
            totalDurationView.setText(duration);
            totalDurationView.setVisibility(VISIBLE);
        }

        if (feedModel.isLocal()) {
            similarView.setText(R.string.feed_item_similar);
        }

        // The second format string is used when either the title or the user name is empty; both
        // formats receive the same arguments.
        if (StringUtils.isNotEmpty(feedModel.getTitle()) && StringUtils.isNotEmpty(feedModel.getUserName())) {
            playTitleView.setText(getContext().getString(R.string.cell_simply_title, feedModel.getUserName(), feedModel.getTitle()));
        } else {
            playTitleView.setText(getContext().getString(R.string.cell_simply_title_2, feedModel.getUserName(), feedModel.getTitle()));
        }
        updateTypeText();
        bindHotText();
        bindSongNameVisibility();
        // Refreshes the like count, text size and icon, and wires the like container's listener.
        onRecycle();
        bindLabelText();
        // Refreshes the cache label and icon from the downloaded flag.
        onBindHook();
        // Sets set-ring and cache visibility from the item source, after the bindings above.
        updateSetRingVisibility();
        similarParent.setOnClickListener(clickListener);
        shareParent.setOnClickListener(clickListener);
        playRightIcon.setOnClickListener(clickListener);
        detailParent.setOnClickListener(clickListener);
        coverView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        hotView.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        labelView.setOnClickListener(clickListener);
        songNameView.setOnClickListener(clickListener);

        cacheMusicParent.setOnClickListener(clickListener);
        setRingParent.setOnClickListener(clickListener);
        newWorkView.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        // Expire state, the top badge and the new-work badge are applied last, after the title
        // text is set.
        updateExpireState();
        updateTopVisibility();
        updateNewWorkVisibility();
    }

    @Override
    protected void onHideContent() {
        coverShadow.setVisibility(GONE);
        durationView.setVisibility(GONE);
        playTitleView.setVisibility(GONE);
        // INVISIBLE keeps the play icon's space while the hidden look is shown.
        playRightIcon.setVisibility(INVISIBLE);
        cacheMusicParent.setVisibility(GONE);
        setRingParent.setVisibility(GONE);
        likeParent.setVisibility(GONE);
        similarParent.setVisibility(GONE);

        titleView.setVisibility(VISIBLE);
        updateTypeText();
        bindHotText();
        bindLabelText();
        bindSongNameVisibility();
        // Re-run so each optional tag and the cache label reflect the current model instead of
        // being forced visible.
        onBindHook();

        this.rightIcon.setVisibility(VISIBLE);
        updateNewWorkVisibility();
        // Brings back the total duration for search items, which onShowContent hid.
        updateTotalDuration();

        if (null != animation) {
            // Stops the animation started by onShowContent.
            playRightIcon.clearAnimation();
        }
    }

    @Override
    protected void onShowContent() {
        coverShadow.setVisibility(VISIBLE);
        durationView.setVisibility(VISIBLE);
        playTitleView.setVisibility(VISIBLE);
        playRightIcon.setVisibility(VISIBLE);
        // Local items show every action; other items show an action only when its key (download,
        // like or more) is in the foot buttons.
        cacheMusicParent.setVisibility((feedModel.isLocal() || feedModel.getFootButtons().contains("download")) ? VISIBLE : GONE);
        // Runs after cacheMusicParent is set, so its source check decides the cache action in the
        // end.
        updateSetRingVisibility();
        likeParent.setVisibility((feedModel.isLocal() || feedModel.getFootButtons().contains("like")) ? VISIBLE : GONE);
        similarParent.setVisibility((feedModel.isLocal() || feedModel.getFootButtons().contains("more")) ? VISIBLE : GONE);

        newWorkView.setVisibility(GONE);
        totalDurationView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        hotView.setVisibility(GONE);
        labelView.setVisibility(GONE);
        typeView.setVisibility(GONE);
        songNameView.setVisibility(GONE);
        // The hidden look's views are removed; the right icon keeps its space because it is
        // INVISIBLE.
        rightIcon.setVisibility(INVISIBLE);

        if (null != animation) {
            playRightIcon.startAnimation(animation);
        }
    }

    public void updateTopVisibility() {
        // The top badge shows only in the profile context, for items flagged as top.
        topView.setVisibility(feedModel.isTop() && profile ? VISIBLE : GONE);
    }

    public void updateNewWorkVisibility() {
        // Login type 1 plus a user ID equal to the account's marks own work; the badge also needs
        // the profile flag and the new-work flag.
        boolean selfWork = (AccountManager.getInstance2().getLoginType() == 1)
                && (StringUtils.equals(feedModel.getUserID(), AccountManager.getInstance2().getUserId()));
        newWorkView.setVisibility(profile && selfWork && feedModel.isNewWork() ? VISIBLE : GONE);
    }

    @Override
    public void onBindHook() {
        // cacheMusicView is null until initViews has run, so the method returns early instead of
        // failing.
        if (cacheMusicView == null) {
            return;
        }
        if (feedModel.isDownloaded()) {
            cacheMusicView.setText(getContext().getString(R.string.cached_music_had));
        } else {
            cacheMusicView.setText(getContext().getText(R.string.feed_item_cache_music));
        }
        // The icon goes in the left slot, using the bounds fixed in the static block.
        Drawable cacheTopDrawable = feedModel.isDownloaded() ? cachedIcon : cacheIcon;
        cacheMusicView.setCompoundDrawables(cacheTopDrawable, null, null, null);
    }

    @Override
    public void onRecycle() {
        if (likeView == null) {
            return;
        }
        String likeNum = feedModel.getLikeCount();
        likeParent.setOnClickListener(clickListener);
        // An empty or "0" count shows the generic like label at 10sp; any other string is shown as
        // it is, at 12sp.
        if (StringUtils.isEmpty(likeNum) || StringUtils.equals("0", likeNum)) {
            likeView.setText(getContext().getText(R.string.track_element_like));
            likeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            likeView.setText(likeNum);
            likeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        // The liked state picks likedIcon, otherwise likeIcon, placed in the left slot.
        Drawable likeTopDrawable = feedModel.isLiked() ? likedIcon : likeIcon;
        likeView.setCompoundDrawables(likeTopDrawable, null, null, null);
    }

}
