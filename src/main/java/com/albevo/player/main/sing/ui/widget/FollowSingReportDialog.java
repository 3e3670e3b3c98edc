/*
 * Shows a full-width dialog that lists feedback reasons for one music item and sends the tapped
 * reason through SingFeedbackPresent. newInstance stores the item. onViewCreated builds the list
 * and asks the presenter for the default reasons. The presenter answers through the FeedbackView
 * callbacks: onFeedbackResult fills the list, onDismiss reports success and closes, and onFailed
 * only shows a toast, so the user can pick again.
 */
package com.albevo.player.main.sing.ui.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.sing.presenter.SingFeedbackPresent;
import com.albevo.player.main.sing.ui.adapter.FeedbackReasonAdapter;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;
import app.view.FeedbackView;
import util.StringUtils;

public class FollowSingReportDialog extends BaseDialogFragment implements FeedbackView {


    private FeedbackReasonAdapter adapter;
    /**
     * Set only by newInstance and not saved in the fragment arguments, so after the system
     * recreates the fragment it is null and taps on reasons submit nothing.
     */
    private MusicItem mediaModel;

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        adapter = new FeedbackReasonAdapter(getContext()) {
            @Override
            protected void onItemClick(View itemView, FeedbackModel.Reason reason, int position) {
                super.onItemClick(itemView, reason, position);
                if (reason != null && mediaModel != null) {
                    // The third argument is "2" when the reason type is exactly "video" and "1"
                    // for every other type. The fourth argument is the item's code.
                    findPresenter(SingFeedbackPresent.class).submitFeedback(reason.getType(), reason.getText(), StringUtils.equals(reason.getType(), "video") ? "2" : "1", mediaModel.getCode());
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
        // Only starts the load; the reasons arrive later in onFeedbackResult.
        findPresenter(SingFeedbackPresent.class).loadDefaultFeedback();
    }

    public static FollowSingReportDialog newInstance(MusicItem mediaModel) {
        FollowSingReportDialog fragment = new FollowSingReportDialog();
        fragment.mediaModel = mediaModel;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_fragment_follow_sing_report, container, false);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Done in onStart because the dialog window exists by then. The width is the full screen
        // width and the height wraps the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), com.dorvanor.sdk.R.color.transparent)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void onCancelClicked(View view) {
        // Allowing state loss keeps the close from throwing if the activity state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SingFeedbackPresent(this)
        };
    }


    @Override
    public void onFeedbackResult(boolean isCache, FeedbackModel reasons) {

        // A cached answer triggers a fresh loadFeedback first, even when the cached model is null.
        if (isCache) {
            findPresenter(SingFeedbackPresent.class).loadFeedback();
        }
        if (reasons == null) {
            return;
        }
        //更新数据
        if (isCache || (!isCache && adapter.getContentItemCount() == 0)) {
            adapter.setItems(reasons.getReasons());
        }
    }

    @Override
    public void onDismiss() {
        // The presenter calls this after a submit succeeds: the toast shows first, then the dialog
        // closes.
        ToastUtils.show(getActivity(), getString(R.string.feedback_success));
        dismissAllowingStateLoss();
    }

    @Override
    public void onFailed(String error) {
        // The error text is inserted into the failure string, and the dialog stays open.
        ToastUtils.show(getActivity(), getString(R.string.feedback_failed, error));
    }
}
