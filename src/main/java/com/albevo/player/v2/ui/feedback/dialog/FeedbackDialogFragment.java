/*
 * Dialog that lets the user report a media item by choosing a reason. The media item, an MV flag
 * and an optional ready FeedbackModel arrive as fragment arguments. With a model it shows that
 * model at once; without one it asks FeedbackDialogPresenter for the remote model. Every result
 * comes back through showFeedback, which fills the customer-service line and the reason list. The
 * sure button is enabled by the list's selection listener, and tapping it submits the chosen
 * reason with the media's type and code.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.widget.feedback.FeedbackRecyclerView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class FeedbackDialogFragment extends BaseDialogFragment implements View.OnClickListener, FeedbackDialogView {

    private final static String ARG_MEDIA = "media";
    private final static String ARG_IS_MV = "is_mv";
    private final static String ARG_FEEDBACK = "feed_back";

    private TextView sureButton;
    private ImageView closeButton;
    private FeedbackRecyclerView recyclerView;
    private TextView kefuButton;
    private LinearLayout rootLayout;
    private View rootView;

    private FeedbackModel feedbackModel;
    private FeedItemWrapper media;
    private FeedbackModel.Config feedbackConfig;
    private boolean isMv;

    /**
     * Opens the link through an intent that carries only data. FLAG_ACTIVITY_NEW_TASK is added so
     * the start also works from a non-Activity context. If the start throws, for example because
     * no app handles the URI, the service number is copied to the clipboard and a toast confirms
     * it. This is called only when feedbackConfig is non-null.
     */
    private void openCustomerService(String url) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ClipboardUtils.copyText(context, feedbackConfig.getNumber());
            ToastUtils.show(getActivity(), getString(R.string.copy_success));
        }
    }

    /**
     * Nothing is sent until a reason is selected. Resource type "2" marks a "video" media item and
     * "1" marks everything else, so a "music" item is sent as "1".
     */
    private void submitSelectedReason() {
        FeedbackModel.Reason reason = recyclerView.getSelectedReason();
        if (reason == null) {
            return;
        }
        findPresenter(FeedbackDialogPresenter.class).reportFeedback(
                reason.getType(),
                reason.getRealText(),
                StringUtils.equals(media.getFeedModel().getType(), "video") ? "2" : "1",
                media.getFeedModel().getCode()
        );
    }

    public static FeedbackDialogFragment newInstance(
            FeedItemWrapper feedModel,
            FeedbackModel feedbackModel,
            boolean isMV) {
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEDIA, feedModel);
        args.putBoolean(ARG_IS_MV, isMV);
        args.putParcelable(ARG_FEEDBACK, feedbackModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the view the base class may supply and inflates the dialog layout only when it
        // returns null. The rootView field is read in onViewCreated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_feedback, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no view is bound and nothing loads.
        if (arguments == null) {
            return;
        }
        feedbackModel = arguments.getParcelable(ARG_FEEDBACK);
        media = (FeedItemWrapper) arguments.getSerializable(ARG_MEDIA);
        isMv = arguments.getBoolean(ARG_IS_MV);

        sureButton = rootView.findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        kefuButton = rootView.findViewById(R.id.kefu);
        kefuButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        rootLayout = rootView.findViewById(R.id.root_view);
        rootLayout.setOnClickListener(this);
        // Giving the content area its own click listener makes it consume taps, so a tap inside
        // the dialog never reaches root_view and never dismisses the dialog.
        rootView.findViewById(R.id.contentView).setOnClickListener(this);

        recyclerView.setFeedbackFragmentAdapterListener(this::setSureEnabled);
        // Hidden until showFeedback receives a model with a config.
        kefuButton.setVisibility(View.GONE);

        // A model passed in is shown straight away, and showFeedback then triggers a cached load
        // as well. Only with no model is the remote load started.
        if (feedbackModel != null) {
            showFeedback(true, feedbackModel);
        } else {
            findPresenter(FeedbackDialogPresenter.class).loadRemoteFeedback(media.getFeedModel(), isMv);
        }
    }

    private void setSureEnabled(boolean enabled) {
        sureButton.setEnabled(enabled);
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.show(getActivity(), getString(R.string.feedback_success));
        dismissAllowingStateLoss();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.show(getActivity(), getString(R.string.feedback_failed, msg));
    }

    /**
     * onViewCreated reads the flag again from the arguments, so a value set before that point is
     * overwritten.
     */
    public void setMusicMv(boolean isMusicMv) {
        isMv = isMusicMv;
    }

    @Override
    public void showFeedback(boolean isCache, FeedbackModel feedbackModel) {
        if (isCache) {
            findPresenter(FeedbackDialogPresenter.class).loadCachedFeedback(media.getFeedModel(), isMv);
        }
        // A null model keeps the current config and reasons in place.
        if (feedbackModel == null) {
            return;
        }
        feedbackConfig = feedbackModel.getConfig();
        if (feedbackConfig != null) {
            // The customer-service text and the number are appended in that order, and the number
            // is bold and uses the feedback_num_tip colour.
            SpanUtils.with(kefuButton)
                    .append(feedbackConfig.getText())
                    .append(feedbackConfig.getNumber())
                    .setForegroundColor(ContextCompat.getColor(AppContext2.getContext(), R.color.feedback_num_tip))
                    .setBold()
                    .create();
            kefuButton.setVisibility(View.VISIBLE);
        } else {
            kefuButton.setVisibility(View.GONE);
        }
        recyclerView.setData(feedbackModel.getReasons());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kefu:
                if (feedbackConfig != null) {
                    openCustomerService(feedbackConfig.getLink());
                }
                break;
            // A tap outside the content first closes the soft keyboard if it is open. The next tap
            // dismisses the dialog.
            case R.id.root_view:
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.sure:
                submitSelectedReason();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    protected String getFragmentTag() {
        return "FeedbackFragment";
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new FeedbackDialogPresenter(this)
        };
    }
}
