/*
 * Collects one line of comment or reply text in a bottom-sheet dialog and passes it to an
 * OnSendListener. The caller creates it with newInstance and must call setTarget and
 * setSendListener before showing it, because initViews reads the mode and target when the view is
 * built. A send click hands the mode, target and text to the listener, and the dialog clears and
 * closes only when the text is non-empty. A TextWatcher caps the input at 150 characters.
 */
package com.albevo.player.v2.ui.comment2;

import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.utils.KeyboardUtils2;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.comment2.CommentItem;
import app.model.SourceSlot;
import app.navigation.UrlRouter;

public class CommentReplyFragment extends BaseDialogFragment implements TextWatcher {

    private static final String TAG = CommentReplyFragment.class.getSimpleName();

    /**
     * These values match the case labels 1 and 2 in initViews' switch.
     */
    public final static int MODE_REPLY = 1;
    public final static int MODE_COMMENT = 2;

    private EditText inputView;

    private OnSendListener sendListener;

    /**
     * Stays 0 until setTarget is called; with 0, neither switch case sets a hint.
     */
    private int inputMode;

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView
            (
                    @NonNull LayoutInflater inflater,
                    @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState
            ) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null)
            view = inflater.inflate(R.layout.fragment_comment_reply, container, false);
        return view;
    }

    @Override
    protected boolean isAdjustResize() {
        return true;
    }

    @Override
    protected boolean isBottomSheetMode() {
        return true;
    }

    public static CommentReplyFragment newInstance() {
        return new CommentReplyFragment();
    }

    /**
     * Null in comment mode. In reply mode, its source must be a CommentItem, whose nickname fills
     * the hint.
     */
    private SourceSlot targetModel;

    public void setSendListener(OnSendListener onSendListener) {
        this.sendListener = onSendListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void setTarget(int inputMode, SourceSlot targetModel) {
        this.inputMode = inputMode;
        this.targetModel = targetModel;
    }

    private void initViews(View view) {
        inputView = view.findViewById(R.id.comment_input);
        // The send button goes through ThrottledClickListener, and only its onIntervalClick sends.
        view.findViewById(R.id.comment_send).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                CommentReplyFragment.this.sendComment();
            }
        });
        inputView.addTextChangedListener(this);
        // Focus and the soft-keyboard request are deferred by 100 ms rather than run inside
        // initViews.
        inputView.postDelayed(() -> focusInput(), 100);
        switch (inputMode) {
            case 1: {
                CommentItem dst = (CommentItem) targetModel.getSource();
                inputView.setHint(getString(R.string.comment_reply_target_hint, dst.getNickname()));
                break;
            }
            case 2: {
                inputView.setHint(getString(R.string.comment_commit_hint));
                break;
            }
        }
    }

    private void focusInput() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * When the login type is not 1, the login route opens but execution continues. Empty text
     * still reaches the listener, yet the dialog stays open; non-empty text clears the field,
     * hides the keyboard and dismisses.
     */
    private void sendComment() {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            navigateToLogin();
        }
        if (sendListener == null) return;
        String content = inputView.getText().toString();
        sendListener.onSend(inputMode, targetModel, content);
        if (StringUtils.isNotEmpty(content)) {
            inputView.setText("");
            KeyboardUtils2.hideKeyboard(getActivity());
            dismiss();
        }
    }

    public void navigateToLogin() {
        UrlRouter.route(new RouteBuilder(getActivity(), "/login"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: pasting up to 152 characters keeps the first 150, puts the cursor at 150 and
        // shows a toast. The setText call re-enters this method with exactly 150 characters, which
        // does not exceed the limit, so it stops there.
        if (s.length() > 150) {
            inputView.setText(s.toString().substring(0, 150));
            inputView.setSelection(150);
            ToastUtils.showToast(getContext(), R.string.comment_too_long);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onStart() {

        super.onStart();

        // A zero dimAmount leaves the screen behind the input sheet undimmed.
        final Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.f;
            window.setAttributes(lp);
        }

    }

    /**
     * The mode value is either MODE_REPLY or MODE_COMMENT, as set through setTarget.
     */
    public interface OnSendListener {
        void onSend(int mode, SourceSlot targetModel, String content);
    }
}
