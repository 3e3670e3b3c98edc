package com.albevo.player.v2.ui.modules.detailstyle2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.MediaItem;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import app.annotation.Nullable2;
import util.StringUtils;

/**
 * 用户版推荐位弹窗: the user recommends a music with a reason (typed, or one of the offered reasons
 * tapped) and a star score, sent through RecommendReasonSubmitPresenter.
 */
public class UserCommendDialog extends BaseDialogFragment implements DetailActionCallback, RecommendEditView {

    public static final String KEY_FEED = "userCommendFeed";

    private MusicItem music;
    private TextView titleView;
    private LinearLayout tagsView;
    private EditText reasonView;
    private RatingBar starView;

    public static UserCommendDialog newInstance(MusicItem music) {
        UserCommendDialog dialog = new UserCommendDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FEED, music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        root.addView(titleView);
        tagsView = new LinearLayout(context);
        tagsView.setOrientation(LinearLayout.VERTICAL);
        root.addView(tagsView);
        reasonView = new EditText(context);
        root.addView(reasonView);
        starView = new RatingBar(context);
        starView.setNumStars(5);
        starView.setStepSize(1f);
        root.addView(starView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(context);
        submit.setText(R.string.confirm);
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        music = getArguments() == null ? null : (MusicItem) getArguments().getSerializable(KEY_FEED);
        if (music == null) {
            dismissAllowingStateLoss();
            return;
        }
        titleView.setText(music.getTitle());
        RecommendReasonPresenter presenter = getPresenter(RecommendReasonPresenter.class);
        reasonView.setHint(presenter.getDefaultRecommendReason());
        presenter.loadReasons();
        presenter.loadReasonsForMusic(music.getCode());
    }

    private void submit() {
        if (music == null) {
            return;
        }
        String reason = reasonView.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            reason = getPresenter(RecommendReasonPresenter.class).getDefaultRecommendReason();
        }
        getPresenter(RecommendReasonSubmitPresenter.class).submitRecommend(music.getCode(), reason, starView.getRating());
    }

    /** The offered reasons; tapping one puts it into the reason field. */
    @Override
    public void onTagsChanged(@Nullable2 List<String> tags) {
        if (!isAlive()) {
            return;
        }
        tagsView.removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER_VERTICAL);
            tagView.setOnClickListener(v -> reasonView.setText(tag));
            tagsView.addView(tagView);
        }
    }

    /** The reasons offered for this music replace the default ones when it has any. */
    @Override
    public void onItemChanged(@Nullable2 MediaItem data) {
        if (data != null && data.getReasons() != null && !data.getReasons().isEmpty()) {
            onTagsChanged(data.getReasons());
        }
    }

    @Override
    public void onSubmitSuccess() {
        if (isAlive()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSubmitFailed(Throwable error) {
        if (isAlive() && error != null && StringUtils.isNotEmpty(error.getMessage())) {
            ToastUtils.showToast(getContext(), error.getMessage());
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new RecommendReasonPresenter(this),
                new RecommendReasonSubmitPresenter(this)
        };
    }

    @Override
    protected String getPageName() {
        return "UserCommendDialog";
    }
}
