/*
 * Dialog that offers to add a game shortcut, filled from a Credentials object whose client id is
 * used as the image URL and whose client secret is used as the game name. It reports event 22
 * whenever it starts. It reports event 23 when the add button creates the shortcut through
 * GameShortcutCreateInvoker, and event 24 when the helper button calls ShortcutHelper. All reports
 * are skipped when no credentials were given.
 */
package com.cmcm.cmgame.shortcut.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.shortcut.common.GameShortcutCreateInvoker;
import com.cmcm.cmgame.cmint.dialog.BaseDialog;
import com.cmcm.shortcut.core.ShortcutHelper;

import ad.common.Credentials;
import app.gameimage.GameImageLoader;

public class AdDialog extends BaseDialog implements View.OnClickListener {

    private Credentials popupData;
    private ImageView picture;
    public AdDialog(Activity activity) {
        super(activity);
        // Not cancelable, so back presses and outside taps do not close it; only the close button
        // dismisses it.
        setCancelable(false);
    }

    private void reportEvent(int eventId) {
        if (popupData == null) {
            return;
        }

        new ReportTracker().setGameName(popupData.getClientSecret()).setAction(eventId).report();
    }

    private void download() {
        if (popupData == null) {
            return;
        }

        reportDownload();
        // picture is assigned in setupViews, and its current drawable is passed along as the
        // shortcut icon.
        new GameShortcutCreateInvoker().createShortcut(getContext(), popupData, picture.getDrawable());
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.shortcut_close_btn).setOnClickListener(this);
        ImageView pIcon      = findViewById(R.id.shortcut_game_icon);
        picture              = findViewById(R.id.shortcut_preview_icon);
        findViewById(R.id.shortcut_add_btn).setOnClickListener(this);
        findViewById(R.id.shortcut_helper_btn).setOnClickListener(this);

        TextView name        = findViewById(R.id.shortcut_game_name);
        TextView description = findViewById(R.id.shortcut_tip_text);

        description.setText(
            Html.fromHtml(getContext().getString(R.string.shortcut_tip))
        );

        // With null credentials, the icon, the preview and the name keep their layout defaults.
        if (popupData != null) {
            GameImageLoader.loadImage(getContext(), popupData.getClientId(), pIcon);
            GameImageLoader.loadImage(getContext(), popupData.getClientId(), picture);
            name.setText(popupData.getClientSecret());
        }
    }

    public void showAd(Credentials credentials) {
        // Null is accepted: the dialog still shows, but the reports and the add action do nothing.
        popupData = credentials;
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shortcut_close_btn) {
            dismiss();
        } else if (id == R.id.shortcut_add_btn) {
            download();
        } else if (id == R.id.shortcut_helper_btn) {
            createShortcut();
            reportEvent(24);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every start, so event 22 is reported each time the dialog is shown
        // again.
        reportShown();
    }

    private void reportDownload() {
        reportEvent(23);
    }

    private void reportShown() {
        reportEvent(22);
    }

    private void createShortcut() {
        ShortcutHelper.getInstance().createShortcut(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shortcut;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
