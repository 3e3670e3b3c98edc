/*
 * Shows a non-cancelable, frameless dialog fragment titled with the signed-in user's nickname,
 * with part of the title colored. Both the close and confirm buttons only dismiss it, and it
 * creates no presenters.
 */
package com.albevo.player.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * 功能：欢迎回来弹窗
 */
public class WelcomeBackDialog extends BaseDialogFragment3 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and cancelability are set in onCreate, before the dialog is built. With cancelable
        // false, the back key and outside touches cannot close it.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome_back, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected String getPageName() {
        // Name this fragment reports to the base class as its page.
        return "WelcomeBackFragment";
    }

    protected void initViews(View rootView) {
        rootView.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(this::onConfirmClick);
        TextView title = rootView.findViewById(R.id.tvTitle);
        SpannableString titleString = new SpannableString(getString(R.string.welcome_back_title, AccountManager.getInstance2().getNickname()));
        // Colors the title from index 3 up to four characters before its end. For example, a
        // 12-character title is colored at indices 3 through 7. A title shorter than 7 characters
        // makes the end fall before the start, and setSpan throws IndexOutOfBoundsException.
        titleString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD97E")), 3, titleString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(titleString);

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * Creates the fragment with no arguments. The nickname is read when the view is created, not
     * here.
     */
    public static WelcomeBackDialog newInstance() {
        return new WelcomeBackDialog();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
