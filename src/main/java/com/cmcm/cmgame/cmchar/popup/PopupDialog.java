/*
 * Dialog that shows one popup item's picture. Tapping the picture runs the item's click action,
 * closes the dialog and records a click for the item's popups id; the close button only dismisses
 * it.
 */
package com.cmcm.cmgame.cmchar.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.GameCore.Popups.Stats;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.cmint.dialog.BaseDialog;

import app.dialog.DialogClickHandler;
import app.gameimage.GameImageLoader;

public class PopupDialog extends BaseDialog implements View.OnClickListener {

    private PopItemBean popItem;

    public PopupDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_popup;
    }

    @Override
    protected void setupViews() {
        // popItem is read without a null check, so it must be set before this runs; showPopup sets
        // it before calling show().
        String imgUrl = popItem.getPicture_url();

        findViewById(R.id.popup_close_btn).setOnClickListener(this);
        ImageView picture = findViewById(R.id.popup_picture);
        GameImageLoader.loadImage(getContext(), imgUrl, picture);
        picture.setOnClickListener(this);
    }

    public void showPopup(PopItemBean popItem) {
        if (popItem == null) {
            return;
        }
        // A null item returns before show(), so the dialog is never displayed without data.
        this.popItem = popItem;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_close_btn) {
            dismiss();
        } else if (id == R.id.popup_picture) {
            DialogClickHandler.handleClick(getContext(), popItem);
            dismiss();

            Stats.getInstance().recordClick(popItem.getPopups_id());
        }
    }
}
