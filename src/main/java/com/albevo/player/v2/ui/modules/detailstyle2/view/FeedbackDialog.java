package com.albevo.player.v2.ui.modules.detailstyle2.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.feedback.FeedbackRecyclerView;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

/**
 * Lyric feedback for one song, opened from the "feedback" link under shown lyrics: lists the
 * reasons of the "lrc" feedback category and posts the chosen one to /feedback/LrcFeedback
 * (FeedbackBusiness.submitLrcFeedback) with is_no_lrc 0, since lyrics are present.
 */
public class FeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_CODE = "code";

    private TextView sureButton;
    private FeedbackRecyclerView recyclerView;

    public FeedbackDialog() {
    }

    public FeedbackDialog(String code, MusicItem musicItem) {
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sureButton = view.findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        sureButton.setEnabled(false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(this);
        view.findViewById(R.id.contentView).setOnClickListener(this);
        view.findViewById(R.id.kefu).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setFeedbackFragmentAdapterListener(enabled -> sureButton.setEnabled(enabled));

        getWorkerAgent().task(() -> DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().loadFeedbackModel("lrc"))
                .onSuccess(this::showReasons)
                .onError(e -> {
                    if (isAlive()) {
                        ToastUtils.show(getActivity(), R.string.http_load_failed);
                        dismissAllowingStateLoss();
                    }
                    return false;
                })
                .apply();
    }

    private void showReasons(FeedbackModel model) {
        if (model != null && isAlive()) {
            recyclerView.setData(model.getReasons());
        }
    }

    private void submitSelectedReason() {
        FeedbackModel.Reason reason = recyclerView.getSelectedReason();
        Bundle args = getArguments();
        if (reason == null || args == null) {
            return;
        }
        String code = args.getString(ARG_CODE);
        int type = Integer.parseInt(reason.getType());
        getWorkerAgent().task(() -> {
                    DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().submitLrcFeedback(type, code, 0);
                    return Boolean.TRUE;
                })
                .onSuccess(ok -> {
                    ToastUtils.show(getActivity(), getString(R.string.thanks_for_lrc_feedback));
                    dismissAllowingStateLoss();
                })
                .onError(e -> {
                    ToastUtils.show(getActivity(), getString(R.string.feedback_failed, e.getLocalizedMessage()));
                    return false;
                })
                .apply();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure) {
            submitSelectedReason();
        } else if (id == R.id.iv_close || id == R.id.root_view) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
