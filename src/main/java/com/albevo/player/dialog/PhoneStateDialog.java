/*
 * One-button dialog whose only exit is the phone button. Outside taps and back are ignored, and a
 * tap dismisses the dialog, then calls the listener given at construction.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

public class PhoneStateDialog extends BaseDialog {
    private View.OnClickListener clickListener;

    public PhoneStateDialog(Context context, @NonNull View.OnClickListener confirmListener) {
        super(context);
        this.clickListener = confirmListener;
    }

    private void onPhoneClick(View view) {
        dismiss();
        // No null check here; this relies on the constructor's @NonNull listener.
        clickListener.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_state_dialog);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(PhoneStateDialog::isBackKey);
        findViewById(R.id.agreementPhone).setOnClickListener(this::onPhoneClick);

    }

    /**
     * Consumes the back release so Dialog does not cancel; other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
