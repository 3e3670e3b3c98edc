package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.os.Bundle;

import com.albevo.fm.R;
import com.albevo.player.dialog.AskDialog;

/**
 * Confirm/cancel dialog of the sing, publish and danmu screens: the project's AskDialog with the
 * listener given at construction. Callers name the listener type ActionListener, Callback or
 * AcapellaDialogListener; all three are the same onConfirm/onCancel pair.
 */
public class AcapellaDialog extends AskDialog {

    public interface ActionListener extends AskDialog.ActionListener {
    }

    public interface Callback extends ActionListener {
    }

    public interface AcapellaDialogListener extends ActionListener {
    }

    private final AskDialog.ActionListener listener;

    public AcapellaDialog(Context context, AskDialog.ActionListener listener) {
        super(context);
        this.listener = listener;
        setActionListener(listener);
    }

    /** Its cancel button cancels the dialog, so a caller's cancel listener (resume the take) runs. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_exit).setOnClickListener(v -> {
            listener.onCancel();
            cancel();
        });
    }
}
