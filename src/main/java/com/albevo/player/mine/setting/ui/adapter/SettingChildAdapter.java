/*
 * Lists MenuItem2 entries of a settings sub-list, inflating item_setting_child into a
 * SettingChildViewHolder. It adds no click forwarding of its own.
 */
package com.albevo.player.mine.setting.ui.adapter;

import app.menu.model.MenuItem2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

public class SettingChildAdapter extends SingleTypeAdapter<MenuItem2, SettingChildViewHolder> {

    @Override
    protected SettingChildViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, unlike the other
        // adapters here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_child, parent, false);
        return new SettingChildViewHolder(view);
    }

    public SettingChildAdapter(Context context) {
        super(context);
    }
}
