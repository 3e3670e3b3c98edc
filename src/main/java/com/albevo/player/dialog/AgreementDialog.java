/*
 * Shows the app's agreement text as one styled block with four inline links, plus agree and cancel
 * buttons. Each link opens its web page through an ACTION_VIEW intent and logs an agreement click
 * through TrackHelper. The remarks field of that event carries the page URL. Outside taps and the
 * back key do not close the dialog, so the two buttons are the only way out. Each button dismisses
 * the dialog first and then forwards the tap to the listener the caller supplied.
 */
package com.albevo.player.dialog;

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

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.SpanUtils;

import java.util.HashMap;

public class AgreementDialog extends BaseDialog {
    /**
     * Required at construction and run after the dialog dismisses when the agree button is tapped.
     */
    private View.OnClickListener confirmListener;
    /**
     * Optional and null unless setCancelListener is called; while it is null, tapping cancel only
     * closes the dialog.
     */
    private View.OnClickListener cancelListener;
    public AgreementDialog(Context context, @NonNull View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;

    }

    private void onConfirmClick(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(view);

        }

    }

    /**
     * Same order as onConfirmClick; with no cancel listener set, the tap just closes the dialog.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog_v2);
        // Outside taps are ignored and isBackKey swallows back, leaving the two buttons as the
        // only exits.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(AgreementDialog::isBackKey);
        findViewById(R.id.agreement_button).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.agreement_cancel).setOnClickListener(this::onCancelClick);
        TextView contentView = findViewById(R.id.agreement_content);
        // Builds the body in order: an intro sentence with three links separated by comma strings,
        // eight tip paragraphs each followed by a blank line, a sentence ending in the SDK-list
        // link, two line breaks, then a closing tip. Each setClickSpan follows the link label it
        // belongs to.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(getContext().getString(R.string.agreement_dialog_v2_tip1))
                .append(getContext().getString(R.string.agreement_dialog_v2_tip1_1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the user agreement page in whatever app handles ACTION_VIEW for
                        // this URL. It then logs an agreement click whose remarks repeat the URL,
                        // so each link's clicks can be told apart in the tracking data.
                        Uri uri = Uri.parse("https://landing.musicapp.example/user-agreement?app_name=demoapp");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", getString2(R.string.track_page_title_first_agree_dialog));
                        trackData.put("remarks", "https://landing.musicapp.example/user-agreement?app_name=demoapp");
                        TrackHelper.trackEvent(getString2(R.string.track_element_agreement_click),
                                trackData);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Link text is drawn in color_5480B1 with fake bold and no default
                        // underline; the other three links use the same look.
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .append(getString2(R.string.agreement_dialog_v2_tip1_comma1))
                .append(getContext().getString(R.string.agreement_dialog_v2_tip1_3))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Privacy policy link; same flow as the user agreement link, with its own
                        // URL in both the intent and the remarks.
                        Uri uri = Uri.parse("https://landing.musicapp.example/privacy-protocol?app_name=demoapp");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", getString2(R.string.track_page_title_first_agree_dialog));
                        trackData.put("remarks", "https://landing.musicapp.example/privacy-protocol?app_name=demoapp");
                        TrackHelper.trackEvent(getString2(R.string.track_element_agreement_click),
                                trackData);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .append(getString2(R.string.agreement_dialog_v2_tip1_comma1))
                .append(getContext().getString(R.string.agreement_dialog_v2_tip1_3_1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Child protection policy link; same open-then-track flow as the other
                        // intro links.
                        Uri uri = Uri.parse("https://landing.musicapp.example/child-protection-policy?app_name=demoapp");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", getString2(R.string.track_page_title_first_agree_dialog));
                        trackData.put("remarks", "https://landing.musicapp.example/child-protection-policy?app_name=demoapp");
                        TrackHelper.trackEvent(getString2(R.string.track_element_agreement_click),
                                trackData);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .append(getString2(R.string.agreement_dialog_v2_tip1_comma2))
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip1_4))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip2))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip3))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip4))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip5))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip6))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip7))
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip8))
                .newLine()
                .append(getString2(R.string.agreement_dialog_v2_tip10))
                .append(getString2(R.string.agreement_dialog_link3_name))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Unlike the three intro links, page_title here is the link's own label
                        // rather than the first-agree dialog title.
                        Uri uri = Uri.parse("https://landing.musicapp.example/sdk-list");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", getString2(R.string.agreement_dialog_link3_name));
                        trackData.put("remarks", "https://landing.musicapp.example/sdk-list");
                        TrackHelper.trackEvent(getString2(R.string.track_element_agreement_click),
                                trackData);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .newLine()
                .newLine()
                .appendLine(getContext().getString(R.string.agreement_dialog_v2_tip9));
        // create() turns the accumulated segments into the text the TextView shows.
        contentView.setText(spanUtils.create());
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // none of the links would open.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that would otherwise flash over a tapped link.
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Returns true only for the release of the back key, consuming it. Dialog cancels on that
     * release, so consuming it keeps the dialog open. The back press-down and all other keys pass
     * through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }

    /**
     * Read only at click time, so it must be set before the user taps cancel.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
