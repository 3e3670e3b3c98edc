package com.albevo.player.v2.widget.acapella;

import android.content.Context;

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

    public AcapellaDialog(Context context, AskDialog.ActionListener listener) {
        super(context);
        setActionListener(listener);
    }
}
