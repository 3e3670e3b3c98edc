/*
 * Shows a reward result for a feed item in either a success form or a failure form. It reports
 * button presses to a RewardDialogListener and logs each shown state and each press through
 * TrackHelper. newInstance stores the item, its tracking info and two flags in the arguments.
 * onCreateView finds the views and calls bindData, which reads the arguments back and picks the
 * texts and background by isSuccess. onClick branches on the pressed view and on isSuccess, while
 * the back key goes to onKey, which dismisses the dialog and notifies a separate
 * OnPublishSuccessListener.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.publish.PublishSuccessDialog.OnPublishSuccessListener;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class RewardSuccessDialog extends BaseDialogFragment3 implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * These argument keys are written by newInstance and read back by bindData, so both must use
     * the same keys.
     */
    private static final String FEED_MODEL_KEY = "feed_model";
    private static final String TRACK_BUNDLE_KEY = "track_bundle";
    private static final String IS_SUCCESS_KEY = "is_success";
    private static final String IS_HIDE_FOLLOW_KEY = "is_hide_follow";
    /**
     * Notified only from the back-key path in onKey, separate from the RewardDialogListener that
     * onClick uses.
     */
    OnPublishSuccessListener onActionListener;
    private TextView cancelButton;
    private ImageView closeButton;
    private TextView loveButton;
    private ImageView backgroundImage;
    private TextView titleView;
    private TextView contentView;
    private RewardDialogListener listener;
    private LinearLayout wrapLayout;

    /**
     * Both flags are filled from the arguments in bindData and stay false when no arguments are
     * set.
     */
    private boolean isSuccess;
    private boolean isHideFollow;

    /**
     * Taken in bindData and used by onClick for the tracking strings, so clicks rely on bindData
     * having run.
     */
    private Context context;
    private FeedItemWrapper music;
    private TrackInfo trackBundle;


    /**
     * The listener is not put in the arguments. onClick skips it when it is null, as it is after
     * the dialog is recreated.
     */
    public static RewardSuccessDialog newInstance(FeedItemWrapper music,
                                                  TrackInfo trackBundle,
                                                  boolean isSuccess,
                                                  boolean isHideFollow,
                                                  RewardDialogListener listener) {
        RewardSuccessDialog dialog = new RewardSuccessDialog();
        Bundle args = new Bundle();
        args.putSerializable(FEED_MODEL_KEY, music);
        args.putSerializable(TRACK_BUNDLE_KEY, trackBundle);
        args.putBoolean(IS_SUCCESS_KEY, isSuccess);
        args.putBoolean(IS_HIDE_FOLLOW_KEY, isHideFollow);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onClick(View v) {

        // The love button does two jobs. When isSuccess is true it reports a follow and tracks the
        // follow string; otherwise it reports a task click and tracks the coin string. Both paths
        // then dismiss.
        if (v.getId() == R.id.love) {
            if (isSuccess) {
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.reward_success_dialog_follow), "", trackBundle, music);
                if (listener != null) {
                    listener.onFollowClick(true);
                }
                dismiss();
            } else {
                if (listener != null) {
                    listener.onTaskClick();
                }
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.reward_fail_dialog_coin), "", trackBundle, music);
                dismiss();
            }

        } else if (v.getId() == R.id.cancel) {
            // Cancel and close both report cancel with the current result, but only cancel is
            // tracked.
            if (listener != null) {
                listener.cancel(isSuccess);
            }
            if (isSuccess) {
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.reward_success_dialog_cancel), "", trackBundle, music);
            } else {
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.reward_fail_dialog_cancel), "", trackBundle, music);
            }
            dismiss();

        } else if (v.getId() == R.id.close) {
            if (listener != null) {
                listener.cancel(isSuccess);
            }
            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a frameless dialog with the AudioDialog style in onCreate, so the style applies
        // before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_reward_success, container);

        loveButton = rootView.findViewById(R.id.love);
        cancelButton = rootView.findViewById(R.id.cancel);
        closeButton = rootView.findViewById(R.id.close);
        backgroundImage = rootView.findViewById(R.id.bg_reward_result);

        // The title and content ids come from the com.kwad.sdk R class rather than the app's own,
        // so the layout must use those ids.
        titleView = rootView.findViewById(com.kwad.sdk.R.id.title);
        contentView = rootView.findViewById(com.kwad.sdk.R.id.content);
        wrapLayout = rootView.findViewById(R.id.wrap);

        loveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // bindData needs every view above already found, because it sets their text and
        // visibility.
        bindData();

        return rootView;
    }


    @Override
    public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // dismissAllowingStateLoss lets the back key close the dialog even after state has
            // been saved. Returning true stops the event from reaching the default handling.
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                onActionListener.onDismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key listener is set here because the dialog exists by onStart. The window is then
        // widened to full width and centered.
        getDialog().setOnKeyListener(this);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    protected void bindData() {

        context = getContext();
        if (getArguments() != null) {
            music = (FeedItemWrapper) getArguments().getSerializable(FEED_MODEL_KEY);
            trackBundle = (TrackInfo) getArguments().getSerializable(TRACK_BUNDLE_KEY);
            isSuccess = getArguments().getBoolean(IS_SUCCESS_KEY);
            isHideFollow = getArguments().getBoolean(IS_HIDE_FOLLOW_KEY);

            // Hiding follow removes the wrap layout and the content text, while the title, buttons
            // and image stay.
            if (isHideFollow) {
                wrapLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            }
            // Logs the dialog being shown, naming either the success or the failure variant.
            TrackHelper.trackFeedBundleElementClick(isSuccess ? context.getString(R.string.reward_success_dialog) : context.getString(R.string.reward_fail_dialog), "", trackBundle, music);

        }

        // Without arguments isSuccess is false, so the failure texts and image are used.
        if (isSuccess) {
            loveButton.setText(context.getText(R.string.btn_follow));
            titleView.setText(context.getText(R.string.reward_success));
            contentView.setText(context.getText(R.string.reward_success_content));
            backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_reward_success));
        } else {
            loveButton.setText(context.getText(R.string.btn_task));
            titleView.setText(context.getText(R.string.reward_fail));
            contentView.setText(context.getText(R.string.reward_fail_content));
            backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_reward_fail));
        }
    }

    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getTrackName() {
        // Fixed name reported through the base class's getTrackName hook.
        return "RewardSuccessDialog";
    }

    public void setOnActionListener(OnPublishSuccessListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setListener(RewardDialogListener listener) {
        this.listener = listener;
    }

    public interface RewardDialogListener {
        /**
         * onClick always passes true here.
         */
        void onFollowClick(boolean isShare);

        void onShareResult(boolean isSuccess);

        void onTaskClick();

        void cancel(boolean isSuccess);
    }
}
