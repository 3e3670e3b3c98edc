/*
 * Shows a list of string tags with confirm and cancel actions, passes each user choice to an
 * optional ActionCallback and sends one DialogReport per event. onCreate hands the dialog to
 * DialogViewBuilder as both its tag source and its callback target, and the builder's view is what
 * leads to onItemSelected, onConfirm and onNegativeClick. Every report has the same layout: an
 * event byte (1 show, 2 item, 3 confirm, 4 cancel), the dialog type, a game id or name, and a
 * constant 1.
 */
package com.cmcm.cmgame.cmint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.DialogReport;
import com.cmcm.cmgame.ui.dialog.content.DialogCallback;
import com.cmcm.cmgame.ui.dialog.content.DialogViewBuilder;
import com.cmcm.cmgame.ui.dialog.content.TagProvider;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog implements TagProvider, DialogCallback {

    private int dialogType = 1;
    /**
     * The constructor copies the caller's list into this one, so later changes to the caller's
     * list don't reach the dialog; null or empty input leaves it empty.
     */
    private List<String> labels = new ArrayList<>();
    private ActionCallback listener = null;
    private String gameId = "";
    private String reportKey = "";

    public ActionDialog(Context context, int dialogType, List<String> labels, String gameId,
                        String reportKey, ActionCallback listener) {
        this(context, android.R.style.Theme_Dialog);
        if (this.dialogType == 1 || this.dialogType == 2) {
            this.dialogType = dialogType;
        }
        if (labels != null && !labels.isEmpty()) {
            this.labels.addAll(labels);
        }
        this.listener = listener;
        this.gameId = gameId;
        this.reportKey = reportKey;
    }

    private ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Returns the internal list itself, so a caller that changes it changes what the dialog holds.
     */
    @NonNull
    @Override
    public List<String> getTags() {
        return labels;
    }

    @Override
    public void onNegativeClick() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
        new DialogReport().reportAction((byte) 4, (byte) dialogType, gameId, (byte) 1);
    }

    /**
     * Unlike confirm and cancel, choosing an item leaves the dialog open. The report carries the
     * game's name rather than an id, and it is skipped when GameDataManager finds no game for the
     * tag.
     */
    @Override
    public void onItemSelected(String item) {
        if (listener != null) {
            listener.onItemSelected(item);
        }

        GameInfo game = GameDataManager.getGameInfo(item);
        if (game != null) {
            new DialogReport().reportAction((byte) 2, (byte) getDialogType(), game.getName(), (byte) 1);
        }
    }

    @Override
    public void onConfirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
        new DialogReport().reportAction((byte) 3, (byte) dialogType, gameId, (byte) 1);
    }

    public int getDialogType() {
        return dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestFeature has to run before setContentView below, or the platform throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        DialogViewBuilder viewBuilder = new DialogViewBuilder(this, this);
        setContentView(viewBuilder.getContentView(), new ViewGroup.LayoutParams(viewBuilder.getWidth(), viewBuilder.getHeight()));
        viewBuilder.init();
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show, so a show that throws sends no report.
        new DialogReport().reportAction((byte) 1, (byte) dialogType, gameId, (byte) 1);
    }

    public interface ActionCallback {
        void onItemSelected(String gameId);

        void onConfirm();

        void onCancel();
    }
}
