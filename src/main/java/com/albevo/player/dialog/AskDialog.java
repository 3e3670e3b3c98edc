/*
 * Shows a message with two buttons. The left button reports onCancel and the right button
 * onConfirm to an ActionListener, then the dialog closes. setData decides whether back may close
 * the dialog; outside taps never do. The window has a transparent background and is three quarters
 * of the display width.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albevo.fm.R;

public class AskDialog extends BaseDialog {

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }

    private ActionListener actionListener;
    /**
     * False by default, so back is blocked until setData passes true.
     */
    private boolean canBack;

    TextView msgView, exitView, backgroundView;

    /**
     * On back release it returns !canBack: false lets Dialog cancel as usual, true consumes the
     * key. Every other event returns false.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return !canBack;
        }
        return false;
    }

    /**
     * Calls the listener before dismissing, the reverse of AgreementDialog's order.
     */
    private void onExitClick(View view) {
        if(actionListener != null){
            actionListener.onCancel();
        }
        dismiss();

    }

    private void onBackgroundClick(View view) {
        if(actionListener != null){
            actionListener.onConfirm();
        }
        dismiss();

    }

    /**
     * The views exist only after onCreate, which runs on the first show. If this is called
     * earlier, only canBack is kept and the three texts are dropped.
     */
    public void setData(String msg, String leftmsg, String rightmsg, boolean canback) {
        this.canBack = canback;
        if (msgView != null) {
            msgView.setText(msg);
        }
        if (exitView != null) {
            exitView.setText(leftmsg);
        }
        if (backgroundView != null) {
            backgroundView.setText(rightmsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal_ask);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = getWindow();
        int width = display.getWidth();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Multiplying before dividing keeps integer math from truncating 3/4 to zero; a
            // 1080px-wide display gives an 810px window.
            window.setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this::onBackKey);

        msgView = findViewById(R.id.tv_msg);
        exitView = findViewById(R.id.tv_exit);
        backgroundView = findViewById(R.id.tv_background);

        exitView.setOnClickListener(this::onExitClick);
        backgroundView.setOnClickListener(this::onBackgroundClick);

    }

    public void setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    public AskDialog(Context context) {
        super(context);
    }
}
