/*
 * Builds the row view for a publish draft. Construction inflates a title header plus a body layout
 * chosen by the font-size setting, looks up child views, paints their rounded backgrounds and
 * wires clicks. bindFeed then fills cover, title, tags, duration, upload status and a progress
 * panel whose expanded state and counts come from the shared PublishCounter singleton, and the
 * refresh methods re-run subsets of those steps for a changed draft. Clickable children send their
 * clicks through onClick to one listener set by the owning holder.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.utils.TextStyleUtils;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.publish.PublishCounter;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.publish.db.PublishDraft;
import app.util4.ScreenUtils;
import util.StringUtils;

import java.util.Date;

public class PublishDraftSimplyView extends LinearLayout implements View.OnClickListener {

    protected TextView timeView;
    protected TextView titleView;
    protected TextView errorView;
    protected TextView hotView;
    protected Space endSpace;

    protected TextView newView;
    protected TextView topView;
    protected TextView playedView;
    protected ImageView backgroundView;
    protected ImageView picView;
    private View closeView;
    private View retryView;
    private TextView uploadCurrentView;

    private View progressView;
    private View contentView;
    private View backgroundMaskView;
    private TextView nameLabel;
    private TextView hintView;
    private TextView expandView;

    public PublishDraftSimplyView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Font-size positions 1, 2 and 3 give 19, 20 and 21 dp; position 0 and any other value give 16
     * dp. Only the retry and close backgrounds use this radius.
     */
    private int getCornerRadius() {
        int size = SettingHelper.fontSizePosition();
        switch (size) {
            case 1:
                return ScreenUtils.dpToPx(19);
            case 2:
                return ScreenUtils.dpToPx(20);
            case 3:
                return ScreenUtils.dpToPx(21);
            default:
                return ScreenUtils.dpToPx(16);
        }
    }

    private void bindClicks() {
        retryView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * Needs the view fields that initViews has already looked up; the translate and state views
     * have no field and are found by id here. The time, new and hot tags take their radius from
     * SettingHelper.exampleRadius instead of a fixed dp value.
     */
    private void applyBackgrounds() {
        retryView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFF7F8FA)
                .corner(getCornerRadius())
                .build());
        closeView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFF7F8FA)
                .corner(getCornerRadius())
                .build());
        backgroundMaskView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFF7F8FA)
                .corner(ScreenUtils.dpToPx(6))
                .build());
        expandView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFFFFFFF)
                .corner(ScreenUtils.dpToPx(12))
                .build());
        ImageView translateView = findViewById(R.id.iv_translate);
        translateView.setBackground(new ShapeBuilder.Builder(GradientDrawable.OVAL)
                .color(0x0FE6E6E6)
                .build());
        translateView.setImageDrawable(new ShapeBuilder.Builder(GradientDrawable.OVAL)
                .color(0x05E6E6E6)
                .build());
        findViewById(R.id.iv_state).setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFFE4700)
                .corners(0, ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3), 0)
                .build());
        uploadCurrentView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xCC000000)
                .corner(ScreenUtils.dpToPx(10))
                .build());
        timeView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0xFFF5F5F5)
                .corner(SettingHelper.exampleRadius())
                .build());
        newView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0x140091FF)
                .corner(SettingHelper.exampleRadius())
                .build());
        hotView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .color(0x1FFA4123)
                .corner(SettingHelper.exampleRadius())
                .build());
    }

    /**
     * Order matters: both layouts must be inflated into this view before findViewById can resolve
     * children, and backgrounds and clicks need those references. The title layout is inflated
     * first, so in this vertical layout it sits above the body.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.item_feed_publish_draft_simply_title, this);
        inflate(getContext(), getLayoutRes(), this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        timeView = findViewById(R.id.tv_time);
        titleView = findViewById(R.id.tv_title);
        // The error text lives in the view with id tv_name, and bindUploadStatus shows it only for
        // failed uploads.
        errorView = findViewById(R.id.tv_name);
        hotView = findViewById(R.id.tv_hot);
        endSpace = findViewById(R.id.endSpace);
        ViewUtils2.setStrokeWidth(hotView, 2.0f);
        newView = findViewById(R.id.tv_new);
        topView = findViewById(R.id.tv_top);
        playedView = findViewById(R.id.tv_played);
        backgroundView = findViewById(R.id.iv_background);
        picView = findViewById(R.id.iv_pic);
        closeView = findViewById(R.id.iv_publish_draft_close);
        retryView = findViewById(R.id.tv_upload_retry);
        uploadCurrentView = findViewById(R.id.tv_upload_current);
        contentView = findViewById(R.id.clContent);
        progressView = findViewById(R.id.clProgress);
        backgroundMaskView = findViewById(R.id.vBackground);
        nameLabel = findViewById(R.id.tvName);
        hintView = findViewById(R.id.tvHint);
        expandView = findViewById(R.id.tvExpand);

        TextStyleUtils.INSTANCE.setMediumStroke(findViewById(R.id.tv_upload_retry_hint));
        TextStyleUtils.INSTANCE.setMediumStroke(findViewById(R.id.iv_publish_draft_close_hint));
        applyBackgrounds();
        bindClicks();
        bindDetailClick();
    }

    private PublishDraft feedModel;

    /**
     * Content visibility depends only on PublishCounter's shared expanded state, not on this
     * draft, so every bound row shows or hides it alike.
     */
    protected void bindFeed(@NonNull PublishDraft feedModel) {
        this.feedModel = feedModel;
        contentView.setVisibility(PublishCounter.Companion.getInstance().isExpanded() ? VISIBLE : GONE);
        bindCover(feedModel);
        bindTitleText(feedModel);
        hideNew(feedModel);
        hideHot(feedModel);
        hideTop(feedModel);
        bindTime(feedModel);
        bindUploadStatus(feedModel);
        bindDraftProgress(feedModel);
    }

    protected void bindTime(PublishDraft feedModel) {
        // Wrapping the duration in a Date treats it as milliseconds, which the shared
        // minute-second formatter then renders.
        String durationStr = DateTimeUtils.minuteSecondFormat.format(new Date(feedModel.getDuration()));
        timeView.setText(durationStr);
    }

    protected void bindCover(PublishDraft feedModel) {
        String url;
        // A draft without a temporary cover falls back to the account avatar. The same URL feeds
        // both the rounded 10 dp background and the avatar-style picture.
        if (StringUtils.isEmpty(feedModel.getTmpCoverUrl())) {
            url = AccountManager.getInstance2().getAvatar();
        } else {
            url = feedModel.getTmpCoverUrl();
        }
        GlideImageHelper.loadRounded(backgroundView, url, ScreenUtils.dpToPx(10) * 1f);
        GlideImageHelper.loadDefaultAvatar(picView, url);
    }

    protected void bindDraftProgress(PublishDraft feedModel) {
        // When PublishCounter says not to show progress for this draft, the whole panel is hidden
        // and its texts and toggle keep whatever an earlier bind set.
        if (PublishCounter.Companion.getInstance().shouldShowProgress(feedModel)) {
            progressView.setVisibility(VISIBLE);
            // Label, arrow icon and click action switch together. When expanded the button offers
            // shrink, otherwise it offers expand, and either click only changes PublishCounter's
            // state.
            if (PublishCounter.Companion.getInstance().isExpanded()) {
                expandView.setText(R.string.to_shrink_hint);
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_draft_simply_title_close, 0);
                expandView.setOnClickListener(v -> {
                    onShrinkClick(v);
                });
            } else {
                expandView.setText(R.string.to_expand_hint);
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_draft_simply_title_open, 0);
                expandView.setOnClickListener(v -> {
                    onExpandClick(v);
                });
            }
            // Both texts are formatted from string resources through the application context
            // rather than this view's context.
            nameLabel.setText(AppContext2.getAppContext().getString(R.string.publish_draft_simply_title1, PublishCounter.Companion.getInstance().getUploadingTitle()));
            int pendingCount = PublishCounter.Companion.getInstance().getPendingCount();
            // A pending count of 0 is shown as 1, so the hint never reads zero; a count of 3 stays
            // 3.
            if (pendingCount == 0) {
                pendingCount = 1;
            }
            hintView.setText(AppContext2.getAppContext().getString(R.string.publish_draft_simply_title2, pendingCount));
        } else {
            progressView.setVisibility(GONE);
        }
    }

    // Status: 0 idle, 1 uploading, 2 success, 3 error.
    protected void bindUploadStatus(PublishDraft feedModel) {
        SpanUtils spanUtils = new SpanUtils();
        // Status 0 is handled by this separate if, and none of the else-if branches below matches
        // it. An unknown status such as 4 leaves the span empty, hides retry and close, and keeps
        // errorView and timeView as the previous bind left them.
        if (feedModel.getStatus() == 0) {
            spanUtils.append(getContext().getString(R.string.feed_upload_status_idle)).setFontSize(10, true).setForegroundColor(Color.parseColor("#99FFFFFF"));
            // INVISIBLE rather than GONE keeps the error line's space in the layout, unlike
            // timeView, which is removed with GONE for failures.
            errorView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
        if (feedModel.getStatus() == 2) {
            spanUtils.append(getContext().getString(R.string.feed_upload_status_success)).setFontSize(10, true).setForegroundColor(Color.parseColor("#FFFFFFFF"));
            errorView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else if (feedModel.getStatus() == 3) {
            spanUtils.append(getContext().getString(R.string.feed_upload_status_error)).setFontSize(10, true).setForegroundColor(Color.parseColor("#FFFE4700"));
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(feedModel.getFeedShowError());
            timeView.setVisibility(View.GONE);
        } else if (feedModel.getStatus() == 1) {
            spanUtils.appendLine(getContext().getString(R.string.feed_upload_status_upload)).setFontSize(12, true).setForegroundColor(Color.parseColor("#FFFFFFFF"));
            // The 1.0F factor makes the division floating-point. 45 of 50 uploaded gives 90 and
            // shows 90%, while 10 of 50 gives 20 and shows 70%.
            int progress = (int) (feedModel.getUploadedSize() * 1.0F / feedModel.getTotalUploadSize() * 100.0F);
            // the shown progress never drops below 70%
            int finalProgress = progress > 70 ? progress : 70;
            spanUtils.append(finalProgress + "%").setFontSize(12, true).setForegroundColor(Color.parseColor("#FFFFFFFF"));
            errorView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
        // Retry and close appear only for status 3, and both route through onClick to the holder's
        // listener.
        retryView.setVisibility(feedModel.getStatus() == 3 ? View.VISIBLE : View.GONE);
        closeView.setVisibility(feedModel.getStatus() == 3 ? View.VISIBLE : View.GONE);
        uploadCurrentView.setText(spanUtils.create());
    }

    /**
     * Lighter refresh for status changes: only duration and upload status are rebound.
     */
    public void refreshUploadStatus(PublishDraft publishDraft) {
        bindTime(publishDraft);
        bindUploadStatus(publishDraft);
    }

    /**
     * Repeats bindFeed's steps except the cover, content visibility and progress panel, and leaves
     * the stored draft field unchanged.
     */
    public void refreshDraftInfo(PublishDraft publishDraft) {
        bindTitleText(publishDraft);
        hideNew(publishDraft);
        hideHot(publishDraft);
        hideTop(publishDraft);
        bindTime(publishDraft);
        bindUploadStatus(publishDraft);
    }

    private static void onShrinkClick(View v) {
        PublishCounter.Companion.getInstance().shrink();
    }

    private static void onExpandClick(View v) {
        PublishCounter.Companion.getInstance().expand();
    }

    /**
     * Called from initViews inside the constructor, so an override in a subclass runs before that
     * subclass's own field initializers. Position 0 and any unlisted value both give the base
     * layout.
     */
    protected int getLayoutRes() {
        int size = SettingHelper.fontSizePosition();
        switch (size) {
            case 0:
                return R.layout.item_feed_publish_draft_simply;
            case 1:
                return R.layout.item_feed_publish_draft_simply_big;
            case 2:
                return R.layout.item_feed_publish_draft_simply_large;
            case 3:
                return R.layout.item_feed_publish_draft_simply_huge;
            default:
                return R.layout.item_feed_publish_draft_simply;
        }
    }

    /**
     * The three tag hooks always hide their view here; because they are protected, a subclass can
     * override them to show the tags instead.
     */
    protected void hideHot(PublishDraft feedModel) {
        hotView.setVisibility(GONE);
    }

    protected void hideNew(PublishDraft feedModel) {
        newView.setVisibility(GONE);
    }

    protected void bindTitleText(PublishDraft feedModel) {
        titleView.setText(feedModel.getContent());
    }

    protected void hideTop(PublishDraft feedModel) {
        topView.setVisibility(GONE);
    }

    private View.OnClickListener childListener;

    public void setChildListener(View.OnClickListener childListener) {
        this.childListener = childListener;
    }

    /**
     * The detail area, retry and close all share this view's onClick, so the listener receives the
     * clicked view to tell them apart.
     */
    protected void bindDetailClick() {
        findViewById(R.id.clDetailParent).setOnClickListener(this);
    }

    /**
     * Clicks that arrive before setChildListener has been called are dropped.
     */
    @Override
    public void onClick(View v) {
        if (childListener != null) {
            childListener.onClick(v);
        }
    }
}
