/*
 * Binds a MenuItem2 to the ItemView with id item_view, showing its name on the left and its text
 * on the right; nothing else about the row changes on rebind.
 */
package com.albevo.player.mine.setting.ui.adapter;

import app.menu.model.MenuItem2;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class SettingChildViewHolder extends SingleViewHolder<MenuItem2> {

    private ItemView itemView;

    SettingChildViewHolder(View view) {
        super(view);
        itemView = view.findViewById(R.id.item_view);
    }

    @Override
    public void bindData(@NonNull MenuItem2 data) {
        itemView.setLeftText(data.getName());
        itemView.setRightText(data.getText());
    }
}
