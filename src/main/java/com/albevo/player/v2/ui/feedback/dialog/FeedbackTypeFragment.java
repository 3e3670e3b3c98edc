/*
 * Dialog that lists the "user" feedback categories and hands a tapped reason to a caller-supplied
 * ReasonSelectListener. When the view is created it asks FeedbackTypePresenter to load. It then
 * switches between loading, error and empty views as the presenter reports. The refresh button
 * repeats the load, and the back button dismisses the dialog.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

import util.ListUtils;

/**
 * 意见反馈分类
 */
public class FeedbackTypeFragment extends BaseDialogFragment implements FeedbackTypeView {

    private View errorView;
    private ProgressBar loadingView;
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * Read only when showReasons builds a ReasonAdapter, which keeps its own reference. Set it
     * before the result arrives, because later changes reach only adapters built afterwards.
     */
    private ReasonSelectListener reasonListener;

    public static FeedbackTypeFragment newInstance() {
        return new FeedbackTypeFragment();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.tvBack).setOnClickListener(this::dismissDialog);

        errorView = view.findViewById(R.id.vHttpError);
        loadingView = view.findViewById(R.id.vHttpLoading);
        emptyView = view.findViewById(R.id.vEmpty);
        Button refreshButton = view.findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this::retryLoad);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ky_feedback_type, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    public void setReasonListener(ReasonSelectListener listener) {
        this.reasonListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DanmuControlDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findPresenter(FeedbackTypePresenter.class).loadFeedbackTypes();
    }

    @Override
    protected String getFragmentTag() {
        return "FeedbackTypeFragment";
    }

    @Override
    public void onLoading() {
        // Each view callback returns early when the view is unavailable, since a result may arrive
        // after the view is gone.
        if (!isViewAvailable()) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        if (!isViewAvailable()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReasons(FeedbackModel feedbackModel) {
        if (!isViewAvailable()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // A null model and an empty reason list both show the empty view and leave any earlier
        // adapter in place. Each non-empty result installs a new adapter, so a retry replaces the
        // list.
        if (feedbackModel == null || ListUtils.isEmpty(feedbackModel.getReasons())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(new ReasonAdapter(getActivity(), feedbackModel.getReasons(), reasonListener));
        }
    }

    private void retryLoad(View view) {
        findPresenter(FeedbackTypePresenter.class).loadFeedbackTypes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only this field; an adapter already built keeps its listener.
        reasonListener = null;
    }

    public interface ReasonSelectListener {
        void onReasonSelected(FeedbackModel.Reason reason);
    }

    static class ReasonViewHolder extends SingleViewHolder<FeedbackModel.Reason> {
        TextView titleView;

        ReasonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
        }

        /**
         * Shows the reason's getText.
         */
        @Override
        public void bindData(@NonNull FeedbackModel.Reason reason) {
            titleView.setText(reason.getText());
        }
    }

    static class ReasonAdapter extends SingleTypeAdapter<FeedbackModel.Reason, ReasonViewHolder> {
        private final ReasonSelectListener listener;

        public ReasonAdapter(Context context, List<FeedbackModel.Reason> reasons, ReasonSelectListener listener) {
            super(context);
            setItems(reasons);
            this.listener = listener;
        }


        @Override
        protected ReasonViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int type) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.item_feedback_type, viewGroup, false);
            return new ReasonViewHolder(view);
        }

        /**
         * Tapping an item reports it only if a listener was present when the adapter was built.
         */
        @Override
        protected void onItemClick(View itemView, FeedbackModel.Reason itemData, int position) {
            if (listener != null) {
                listener.onReasonSelected(itemData);
            }
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new FeedbackTypePresenter(this)
        };
    }
}
