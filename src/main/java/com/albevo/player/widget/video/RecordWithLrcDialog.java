/*
 * Shows a full-screen recording dialog with no dimming behind it: a wave, a time label and a tip
 * line, plus an optional panel holding one lyric post for the current music item. setMusic picks
 * the item. showWithComment opens the dialog, then binds the cached post or fetches the singer
 * detail on the work pool and builds the post from it. The post stays cached in currentComment
 * until a different item is set. formatTimeAgo turns the post's creation time into a relative
 * label, and the loosen and upglide methods switch the recording area between two layouts.
 */
package com.albevo.player.widget.video;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import app.model.sing.SingRecordPage;
import app.model.sing.SingerInfo;

public class RecordWithLrcDialog extends AlertDialog {

    private static final String TAG = "RecordWithLrcDialog";

    /**
     * Durations in milliseconds used by formatTimeAgo. A month counts as 31 days and a year as 12
     * such months, that is 372 days.
     */
    static final long MINUTE_MS = 60_000L;
    static final long HOUR_MS = 60 * MINUTE_MS;
    static final long DAY_MS = 24 * HOUR_MS;
    static final long MONTH_MS = 31 * DAY_MS;
    static final long YEAR_MS = 12 * MONTH_MS;

    private Context context;

    private MusicSinWaveView waveView;
    private TextView timeView;
    private TextView tipView;
    private ImageView cancelTipView;

    private ImageView avatarView;
    private TextView nameView;
    private TextView commentTimeView;
    private TextView lrcView;
    private RelativeLayout lrcLayout;

    /**
     * Lyric post for the current music. It is null until loaded, when the singer has no usable
     * lyrics, and after setMusic switches to another item.
     */
    SingRecordPage.SingRecord currentComment;

    private com.albevo.player.v2.business.media.model.MusicItem music;

    protected RecordWithLrcDialog(Context context) {
        this(context, R.style.AudioDialog);
    }

    protected RecordWithLrcDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Asks the UGC repository for the singer detail by the item's type and code; loadCommentAsync
     * runs it as a work-pool task.
     */
    private static SingerInfo fetchComment(com.albevo.player.v2.business.media.model.MusicItem music) {

        String musicCode = music.getCode();
        String musicType = music.getType();

        return DomainFacade.getInstance().getBusinessFactory().getUgcRepository().getMusicDetail(musicType, musicCode);
    }

    private void buildComment(com.albevo.player.v2.business.media.model.MusicItem music, SingerInfo singerInfo) {
        // Only a singer with usable lyrics yields a post. Otherwise currentComment stays null and
        // nothing is bound, so the next showWithComment fetches again.
        if (!singerInfo.hasUsableLrc()) {
            return;
        }

        currentComment = new SingRecordPage.SingRecord();
        currentComment.setHasLrc(true);
        currentComment.setNickName(singerInfo.getNickName());
        currentComment.setAge(singerInfo.getAge());
        currentComment.setCity(singerInfo.getCity());
        currentComment.setSex(singerInfo.getSex());
        currentComment.setAvatarUrl(singerInfo.getAvatarUrl());

        // The post's time and text come from the lyric fields, not from the singer's profile
        // fields.
        currentComment.setCreateTime(singerInfo.getLrcCreateTime());
        currentComment.setContents(singerInfo.getLrcContent());

        bindComment(music, currentComment);
    }

    private void loadCommentAsync(com.albevo.player.v2.business.media.model.MusicItem music) {

        // fetchComment runs as the submitted task, and buildComment receives its result in
        // onResult.
        WorkPoolAgent.getInstance().submit(() -> {
            return fetchComment(music);
        }).onResult(singerInfo -> {
            buildComment(music, singerInfo);
        }).apply();

    }

    private void bindComment(com.albevo.player.v2.business.media.model.MusicItem music, SingRecordPage.SingRecord lrcComment) {

        // Visibility follows the item's own lyric flag, not the post's; with that flag off, the
        // panel is hidden and the post is not shown.
        if (music.isHasLrc()) {
            lrcLayout.setVisibility(View.VISIBLE);
            lrcView.setText(lrcComment.getContents());
            commentTimeView.setText(formatTimeAgo(lrcComment.getCreateTime()));
            GlideImageHelper.loadAvatarWithColor(avatarView, lrcComment.getAvatarUrl());
            nameView.setText(lrcComment.getNickName());
        } else {
            lrcLayout.setVisibility(View.GONE);
        }
    }

    void dismissDialog() {
        if (isShowing()) {
            dismiss();
            waveView.stopAnimation();
        }
    }

    /**
     * t is in seconds and is scaled to milliseconds. The largest unit that the age strictly
     * exceeds is chosen, and the count is rounded down. An age of 90 minutes (5,400,000 ms) is
     * over HOUR_MS but not DAY_MS, so it gives 1 hour. An age of exactly one hour is not over
     * HOUR_MS and gives 60 minutes. An age of one minute or less, including a time in the future,
     * gives comment_just.
     */
    protected String formatTimeAgo(long t) {
        long now = System.currentTimeMillis();
        long timeAgoMs = now - t * 1000;
        String timeString;
        if (timeAgoMs > YEAR_MS) {
            int year = (int) (timeAgoMs / YEAR_MS);
            timeString = context.getResources().getString(R.string.comment_year_ago, year);
        } else if (timeAgoMs > MONTH_MS) {
            int month = (int) (timeAgoMs / MONTH_MS);
            timeString = context.getResources().getString(R.string.comment_month_ago, month);
        } else if (timeAgoMs > DAY_MS) {
            int day = (int) (timeAgoMs / DAY_MS);
            timeString = context.getResources().getString(R.string.comment_day_ago, day);
        } else if (timeAgoMs > HOUR_MS) {
            int hour = (int) (timeAgoMs / HOUR_MS);
            timeString = context.getResources().getString(R.string.comment_hour_ago, hour);
        } else if (timeAgoMs > MINUTE_MS) {
            int min = (int) (timeAgoMs / MINUTE_MS);
            timeString = context.getResources().getString(R.string.comment_min_ago, min);
        } else {
            timeString = context.getResources().getString(R.string.comment_just);
        }

        return timeString;
    }

    /**
     * Shows the cancel icon in place of the time and wave; showUpglideState reverses all three.
     */
    void showLoosenState() {
        if (isShowing()) {
            tipView.setText(com.albevo.fm.R.string.video_record_lrc_loosen);
            cancelTipView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
        }
    }

    void showUpglideState() {
        if (isShowing()) {
            tipView.setText(com.albevo.fm.R.string.video_record_lrc_upglide);
            cancelTipView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the dialog if needed. With no music set, nothing more happens; otherwise the cached
     * post is bound again or a fetch is started.
     */
    void showWithComment() {
        if (!isShowing()) {
            show();
        }

        if (music != null) {
            if (currentComment != null) {
                bindComment(music, currentComment);
            } else {
                loadCommentAsync(music);
            }
        }
    }

    void showTooShortTip() {
        if (isShowing()) {
            tipView.setText(R.string.video_record_tooShort);
        }
    }

    void updateTime(int time) {
        if (isShowing()) {
            timeView.setText(context.getString(R.string.video_record_time, time));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog_with_lrc);

        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            // The window fills the screen, and setDimAmount(0) leaves what is behind it undimmed.
            attributes.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            window.setDimAmount(0);
        }

        waveView = findViewById(R.id.recordWave);
        // The three wave layers share their start and end colors and differ only in the middle
        // color.
        waveView.setFirstWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha38, R.color.color_record_end);
        waveView.setSecondWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha24, R.color.color_record_end);
        waveView.setThirdWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha12, R.color.color_record_end);

        timeView = findViewById(R.id.recordTime);
        tipView = findViewById(R.id.recordTip);
        cancelTipView = findViewById(R.id.iv_cancel_tip);

        avatarView = findViewById(R.id.commentAvatar);
        nameView = findViewById(R.id.commentName);
        commentTimeView = findViewById(R.id.commentTime);
        lrcView = findViewById(R.id.tv_lrc);
        lrcLayout = findViewById(R.id.rl_lrc);

        // The lyric panel and the cancel icon start hidden; they appear only once a post is bound
        // or the loosen state is shown.
        lrcLayout.setVisibility(View.GONE);
        cancelTipView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so waveView exists before the animation
        // starts.
        super.show();
        waveView.startAnimation();
    }

    public void setMusic(com.albevo.player.v2.business.media.model.MusicItem music) {
        // Items are compared by reference, so only a different instance drops the cached post;
        // setting the same item again keeps it.
        if (this.music != music) {
            currentComment = null;
        }
        this.music = music;
    }
}
