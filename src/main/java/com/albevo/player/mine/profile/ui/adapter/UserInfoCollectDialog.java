package com.albevo.player.mine.profile.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.presenter.RecommendInfoPresenter;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import config.model.OptionsForUser;
import profile.InterstitialDialog;

/**
 * The "/userInfoCollect" dialog: the user picks a gender (1 male, 2 female) and may enter a birth
 * year; confirming saves both through RecommendInfoPresenter and closes the dialog once saved.
 */
public class UserInfoCollectDialog extends BaseDialogFragment implements InterstitialDialog {

    private Integer gender;
    private View maleView;
    private View femaleView;
    private EditText yearEdit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_info_collect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maleView = view.findViewById(R.id.tvGenderMale);
        femaleView = view.findViewById(R.id.tvGenderFemale);
        yearEdit = view.findViewById(R.id.etBirthYear);
        maleView.setOnClickListener(v -> selectGender(1));
        femaleView.setOnClickListener(v -> selectGender(2));
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> submit());
    }

    private void selectGender(int value) {
        gender = value;
        maleView.setSelected(value == 1);
        femaleView.setSelected(value == 2);
    }

    /** Nothing is sent until a gender is picked. */
    private void submit() {
        if (gender == null) {
            return;
        }
        findPresenter(RecommendInfoPresenter.class).submitRecommendInfo(gender, yearEdit.getText().toString(), false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RecommendInfoPresenter(this)};
    }

    /** The options model carries no fields, so there is nothing to show. */
    @Override
    public void showOptions(OptionsForUser options) {
    }

    @Override
    public void onRecommendInfoSaved() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getContext(), message);
    }
}
