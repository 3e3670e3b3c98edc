/*
 * Feed card for a cached item that switches between two looks over the feedModel supplied by
 * BaseFeedLayout. initViews inflates the layout and looks up each child. bindContent fills text
 * and images from the model and routes the tappable parts to the shared clickListener.
 * onShowContent and onHideContent then toggle the looks. The shown look reveals the cover shadow,
 * duration, play title and the delete and set-ring actions while hiding the tags. The hidden look
 * reverses this and re-runs the model-driven helpers, so each optional tag returns only when the
 * model calls for it.
 */
package com.albevo.player.v2.widget.feed;

import util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

public class SimplyFeedCachedItemCard extends BaseFeedLayout {

    private ImageView coverView;
    private TextView titleView;
    private TextView newWorkView;
    private TextView hotView;
    private TextView labelView;
    private TextView typeView;
    private TextView songNameView;
    private View coverShadow;
    private View detailParent;

    private TextView cacheDelView;
    private TextView setRingView;

    private View cacheDelParent;
    private View setRingParent;


    private TextView durationView;

    private TextView playTitleView;

    protected ImageView rightIcon;

    public SimplyFeedCachedItemCard(@NonNull Context context) {
        super(context);
    }

    public SimplyFeedCachedItemCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplyFeedCachedItemCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextView getTimeView() {
        return durationView;
    }

    @Override
    public void onPageHide(boolean isInvisibleOrDestroyed) {
        // The play title's selected state follows page visibility: it is cleared when the page
        // hides and set when the page shows.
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
        // Inflates directly into this view, so each findViewById below searches the card's own
        // children; bindContent and the show/hide methods rely on these lookups being done.
        inflate(getContext(), R.layout.layout_feed_item_simply_cached_card, this);
        coverView = findViewById(R.id.ivSimplyCover);
        detailParent = findViewById(R.id.clDetailParent);
        rightIcon = findViewById(R.id.ivSimplyCacheRight);
        titleView = findViewById(R.id.tvSimplyNormalTitle);
        playTitleView = findViewById(R.id.tvSimplyPlayTitle);
        titleView = findViewById(R.id.tvSimplyNormalTitle);
        newWorkView = findViewById(R.id.tvSimplyNewWork);
        hotView = findViewById(R.id.tvSimplyHot);
        labelView = findViewById(R.id.tvSimplyLabel);
        typeView = findViewById(R.id.tvSimplyType);
        songNameView = findViewById(R.id.tvSimplySongName);
        coverShadow = findViewById(R.id.ivSimplyCoverShadow);
        durationView = findViewById(R.id.tvSimplyDuration);

        cacheDelView = findViewById(R.id.tvSimplyCacheDel);
        setRingView = findViewById(R.id.tvSimplyCachedSetRing);

        cacheDelParent = findViewById(R.id.tvSimplyCacheDelParent);
        setRingParent = findViewById(R.id.tvSimplyCachedSetRingParent);
    }

    @Override
    protected void bindContent() {
        String cover = feedModel.getFeedCover();
        // An empty cover URL falls back to the poster's avatar image.
        cover = StringUtils.isEmpty(cover) ? feedModel.getUserAvatar() : cover;
        GlideImageHelper.loadCircleWithPlaceholder(coverView, cover, R.drawable.ic_feed_item_default_cover);
        GlideImageHelper.loadResourceCircle(rightIcon, R.drawable.icon_simply_cell_normal_right2);
        ViewUtils2.applyCornerRadius(coverView, 10.0f);
        titleView.setText(feedModel.getTitle());
        // Formats the play title from the string resource, passing the user name and then the
        // title as arguments.
        playTitleView.setText(getContext().getString(R.string.cell_simply_title, feedModel.getUserName(), feedModel.getTitle()));

        // These parts all share the base class's clickListener; the two actions are wired on their
        // parent containers rather than on the inner text views.
        cacheDelParent.setOnClickListener(clickListener);
        setRingParent.setOnClickListener(clickListener);

        rightIcon.setOnClickListener(clickListener);
        detailParent.setOnClickListener(clickListener);

        coverView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        newWorkView.setOnClickListener(clickListener);
        hotView.setOnClickListener(clickListener);
        labelView.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        songNameView.setOnClickListener(clickListener);
        // Each optional tag is shown or hidden from its model field here, so a rebind also hides
        // tags left over from earlier content.
        updateNewWorkVisibility();
        bindHotText();
        bindLabelText();
        // An empty gallery URL string marks the item as video; otherwise it is labelled as a
        // gallery.
        typeView.setText(StringUtils.isEmpty(feedModel.getGalleryUrls()) ? R.string.simply_video : R.string.feed_gallery);
        bindSongNameText();
    }

    /**
     * Hides the hot badge when the model has no hot title; the same pattern drives the label and
     * song-name helpers below.
     */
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

    private void bindSongNameText() {
        if (StringUtils.isEmpty(feedModel.getOriginalMusicName())) {
            songNameView.setVisibility(GONE);
        } else {
            songNameView.setText(feedModel.getOriginalMusicName());
            songNameView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onHideContent() {
        // Collapses the shown look: its extras go GONE, and the normal title and right icon come
        // back.
        coverShadow.setVisibility(GONE);
        durationView.setVisibility(GONE);
        playTitleView.setVisibility(GONE);
        cacheDelParent.setVisibility(GONE);
        setRingParent.setVisibility(GONE);

        titleView.setVisibility(VISIBLE);
        rightIcon.setVisibility(VISIBLE);
        // Re-run instead of forcing VISIBLE, so tags without model content stay hidden.
        updateNewWorkVisibility();
        bindHotText();
        bindLabelText();
        typeView.setVisibility(VISIBLE);
        bindSongNameText();
    }

    @Override
    protected void onShowContent() {
        coverShadow.setVisibility(VISIBLE);
        durationView.setVisibility(VISIBLE);
        playTitleView.setVisibility(VISIBLE);
        cacheDelParent.setVisibility(VISIBLE);
        setRingParent.setVisibility(VISIBLE);

        // INVISIBLE rather than GONE keeps their layout space reserved.
        titleView.setVisibility(INVISIBLE);
        rightIcon.setVisibility(INVISIBLE);

        // Every optional tag is hidden in the shown look, whatever the model holds.
        newWorkView.setVisibility(GONE);
        hotView.setVisibility(GONE);
        labelView.setVisibility(GONE);
        typeView.setVisibility(GONE);
        songNameView.setVisibility(GONE);
    }

    public void updateNewWorkVisibility() {
        // Login type 1 together with a user ID equal to the account's marks the item as the
        // current account's own work.
        boolean selfWork = (AccountManager.getInstance2().getLoginType() == 1)
                && (StringUtils.equals(feedModel.getUserID(), AccountManager.getInstance2().getUserId()));
        // The badge needs all three conditions: the profile flag, own work and the model's
        // new-work flag.
        newWorkView.setVisibility(profile && selfWork && feedModel.isNewWork() ? VISIBLE : GONE);
    }
}
