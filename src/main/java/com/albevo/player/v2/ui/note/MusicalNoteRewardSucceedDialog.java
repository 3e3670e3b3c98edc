/*
 * Shows a centered dialog with a formatted message in which the index and the up count from its
 * arguments are drawn in red. newInstance packs the index, up count, feed model and track info
 * into the arguments. onCreateView keeps the root view, and onViewCreated then binds the text and
 * three buttons from those arguments. Either close button dismisses the dialog. The rank button
 * opens the contribution rank page and logs a tracking event before dismissing. On dismiss, an
 * item listener, if one was set, is posted to LiveMirror under a fixed event name.
 */
package com.albevo.player.v2.ui.note;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.note.model.ContributionEntry;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

public class MusicalNoteRewardSucceedDialog extends BaseDialogFragment implements View.OnClickListener {

    private FeedItemWrapper feedModel;
    private TrackInfo trackBundle;
    /**
     * Set through setItemListener; dismiss posts it only when it is non-null.
     */
    private ContributionEntry itemListener;

    private static final String INDEX_KEY = "index";
    private static final String UP_COUNT_KEY = "upCount";
    private static final String FEED_MODEL_KEY = "feed_model";
    private static final String TRACK_BUNDLE_KEY = "track_bundle";
    /**
     * Kept from onCreateView because bindContent finds every child view through it.
     */
    private View rootView;

    /**
     * Runs from onViewCreated, after rootView is set. Without arguments, or with an empty index or
     * up count, it returns before any click listeners are attached, so the buttons then do
     * nothing. The track info is still read before that check.
     */
    private void bindContent() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        trackBundle = (TrackInfo) bundle.getSerializable(TRACK_BUNDLE_KEY);
        String mIndex = bundle.getString(INDEX_KEY);
        String upCount = bundle.getString(UP_COUNT_KEY);
        if (StringUtils.isEmpty(mIndex) || StringUtils.isEmpty(upCount)) {
            return;
        }
        feedModel = (FeedItemWrapper) bundle.getSerializable(FEED_MODEL_KEY);
        rootView.findViewById(R.id.mn_reward_succeed_top_close).setOnClickListener(this);
        rootView.findViewById(R.id.mn_reward_succeed_close).setOnClickListener(this);
        rootView.findViewById(R.id.mn_reward_succeed_goto_rank).setOnClickListener(this);
        TextView content = rootView.findViewById(R.id.mn_reward_succeed_content);
        int start;
        int end;
        // An up count of "-1" uses the text without it, so only the index is highlighted.
        if (StringUtils.equals(upCount, "-1")) {
            String musicalNoteRewardSucceedContent = getString(R.string.musical_note_reward_succeed_content1, mIndex);
            // Finds the index at its first occurrence in the formatted text; for example, index
            // "12" found at offset 7 gives a red span from 7 to 9.
            start = musicalNoteRewardSucceedContent.indexOf(mIndex);
            end = start + mIndex.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(musicalNoteRewardSucceedContent);
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(builder);
        } else {
            String musicalNoteRewardSucceedContent = getString(R.string.musical_note_reward_succeed_content, mIndex, upCount);
            start = musicalNoteRewardSucceedContent.indexOf(mIndex);
            end = start + mIndex.length();
            // The first match in the whole text, unless it falls inside the index, like "2" in
            // "12"; then the search continues after the index.
            int upCountStart = musicalNoteRewardSucceedContent.indexOf(upCount);
            // The test checks whether two ranges overlap: the up-count match and the index range
            // from start to end. For example, with index "12" at 5..7 and up count "2" first found
            // at 6, the ranges overlap, so the search restarts at 7.
            if (upCountStart < end && upCountStart + upCount.length() > start) {
                upCountStart = musicalNoteRewardSucceedContent.indexOf(upCount, end);
            }
            int upCountEnd = upCountStart + upCount.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(musicalNoteRewardSucceedContent);
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.RED), upCountStart, upCountEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(builder);
        }
    }

    /**
     * The dialog uses no presenters.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * The index and up count are passed as strings; an up count of "-1" selects the message
     * without it. The feed model and track info are stored as Serializable values and are read
     * back for the rank button.
     */
    public static MusicalNoteRewardSucceedDialog newInstance(String index, String upCount, FeedItemWrapper feedModel, TrackInfo trackBundle) {
        MusicalNoteRewardSucceedDialog dialog = new MusicalNoteRewardSucceedDialog();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_KEY, index);
        bundle.putString(UP_COUNT_KEY, upCount);
        bundle.putSerializable(FEED_MODEL_KEY, feedModel);
        bundle.putSerializable(TRACK_BUNDLE_KEY, trackBundle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nothing is posted when no listener was set.
        if (null != itemListener) {
            LiveMirror.get().post("MNRGiveGiftWindowClose", itemListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mn_reward_succeed_close || id == R.id.mn_reward_succeed_top_close) {
            dismiss();
        } else if (id == R.id.mn_reward_succeed_goto_rank) {
            // The page title is set on the shared track info first, so both the rank page and the
            // tracking event receive this dialog's title.
            Context context = getContext();
            if (context != null) {
                trackBundle.setPageTitle(context.getString(R.string.track_mn_reward_succeed_dialog));
                MnContributionRankActivity.launch(context, feedModel, trackBundle);
                TrackHelper.trackEvent(context.getString(R.string.track_event_mn_reward_succeed_check_rank), "", trackBundle, feedModel);
            }
            // Dismisses whether or not a context was available.
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may supply the view. This dialog's own layout is inflated, without
        // attaching it to the container, only when that returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_mn_reward_succeed, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because it needs rootView from onCreateView.
        bindContent();
    }

    public void setItemListener(ContributionEntry itemModel) {
        this.itemListener = itemModel;
    }
}
