package com.albevo.player.dialog;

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

import util.StringUtils;

/**
 * 弹窗提示: opened by the /dialog/tips route, whose query parameters arrive as string arguments.
 * Shows the "title" and "content" arguments and one button ("button", else the confirm text) that
 * closes the dialog.
 */
public class TipsFragment extends BaseDialogFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_BUTTON = "button";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_alert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        TextView title = view.findViewById(R.id.agreement_title);
        TextView content = view.findViewById(R.id.agreement_content);
        TextView button = view.findViewById(R.id.agreement_button);
        String titleText = bundle.getString(KEY_TITLE);
        title.setText(titleText);
        title.setVisibility(StringUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        content.setText(bundle.getString(KEY_CONTENT));
        String buttonText = bundle.getString(KEY_BUTTON);
        button.setText(StringUtils.isEmpty(buttonText) ? getString(R.string.confirm) : buttonText);
        button.setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.agreement_cancel).setVisibility(View.GONE);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected String getPageName() {
        return "TipsFragment";
    }
}
