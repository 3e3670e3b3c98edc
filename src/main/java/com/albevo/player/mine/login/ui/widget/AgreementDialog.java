/*
 * Shows a modal consent dialog whose text lists service, privacy and child-protection agreements
 * as clickable links, with agree and cancel buttons. Titles and URLs come from
 * UserInstructionConfig, with string resources and built-in default URLs used for any entry that
 * is null. Either button dismisses the dialog and then calls the listener passed to the
 * constructor; outside taps and the back key do not close it, leaving the two buttons as the way
 * out.
 */
package com.albevo.player.mine.login.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.v2.utils.SpanUtils;

public class AgreementDialog extends BaseDialog {

    /**
     * Set once in the constructor; the null checks in the click handlers mean a null listener only
     * dismisses the dialog.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    private TextView agreementContent;
    private TextView agreeButton;

    private TextView cancelButton;

    public AgreementDialog(Context context,
                           @NonNull final View.OnClickListener cancelListener,
                           @NonNull final View.OnClickListener confirmListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    private void onConfirmClick(View view) {
        // Dismissing first means the dialog is already closed when the caller's listener runs.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_sure);
        setCanceledOnTouchOutside(false);
        // Returning true for the back key release consumes it before the dialog's own back
        // handling, so pressing back does nothing.
        setOnKeyListener((di, keyCode, event) -> isBackKey(di, keyCode, event));
        agreementContent = findViewById(R.id.agreement_content);
        agreeButton = findViewById(R.id.agreement_button);
        agreeButton.setOnClickListener(this::onConfirmClick);
        cancelButton = findViewById(R.id.agreement_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        AgreementInfo serviceInfo = UserInstructionConfig.getInstance().getUserService();
        AgreementInfo privacyInfo = UserInstructionConfig.getInstance().getPrivacyProtected();
        AgreementInfo children = UserInstructionConfig.getInstance().getJuvenilesProtected();
        // Each title falls back to a string resource when its AgreementInfo is null, then goes
        // through the agree_name format.
        String service = getFormattedString(R.string.agree_name,
                serviceInfo != null ? serviceInfo.getTitle() : getString2(R.string.login_dialog_v2_tip1_1));
        String privacy = getFormattedString(R.string.agree_name,
                privacyInfo != null ? privacyInfo.getTitle() : getString2(R.string.login_dialog_v2_tip1_3));
        String juvenilesProtect = getFormattedString(R.string.agree_name,
                children != null ? children.getTitle() : getString2(R.string.login_dialog_v2_tip1_4));

        // 服务条款
        String servicePath = serviceInfo != null ? serviceInfo.getUrl() : "https://landing.player.example/user-agreement?app_name=player";
        // 隐私政策
        String privacyPath = privacyInfo != null ? privacyInfo.getUrl() : "https://landing.player.example/privacy-protocol?app_name=player";
        // 儿童保护协议
        String childrenPath = children != null ? children.getUrl() : "https://landing.player.example/child-protection-policy?app_name=player";

        SpanUtils contentContent = new SpanUtils();
        // setClickSpan follows each title's append, so only the three titles become links while
        // the lead text and separators stay plain.
        contentContent
                .append(getContext().getString(R.string.login_dialog_v2_tip1))
                .append(service)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The constructor's context starts an ACTION_VIEW Intent, so the link
                        // opens in whatever app handles that URI.
                        Uri uri = Uri.parse(servicePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link bold in the color_5480B1 color with the underline turned
                        // off; the same styling repeats for all three links.
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .append(getString2(R.string.agreement_dialog_v2_tip1_comma1))
                .append(privacy)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Uri uri = Uri.parse(privacyPath);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .append(getString2(R.string.agreement_dialog_v2_tip1_comma1))
                .append(juvenilesProtect)
                .setClickSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Unlike the other two links, the child-protection link goes through
                        // UrlRouter rather than an ACTION_VIEW Intent.
                        UrlRouter.open(getContext(), childrenPath);
                    }
                });
        //规定区域 可点事件
        agreementContent.setText(contentContent.create());
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans;
        // the transparent highlight hides the tap background.
        agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        agreementContent.setHighlightColor(Color.TRANSPARENT);
    }


    /**
     * Only the ACTION_UP of KEYCODE_BACK matches; the ACTION_DOWN and all other keys return false
     * and are handled normally.
     */
    private static boolean isBackKey(DialogInterface di, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
