/*
 * Shows privileges as a list of rows. Each row is given a list of PrivilegeItems and displays them
 * in its own four-column grid. createContentViewHolder builds the nested RecyclerView and attaches
 * one PrivilegeItemAdapter to it. The outer holder's bindData then hands the row's list to that
 * inner adapter. Each inner cell shows an icon and a caption, and a tap shows the item's toast
 * text when it has one.
 */
package com.albevo.player.v2.ui.note.musician;

import util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.kwad.sdk.R;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.ArrayList;

import app.util4.ScreenUtils;

public class PrivilegeListAdapter extends SingleTypeAdapter<ArrayList<MusicianPrivileges.PrivilegeItem>, PrivilegeListAdapter.PrivilegeListViewHolder> {

    public PrivilegeListAdapter(Context context) {
        super(context);
    }

    static class PrivilegeListViewHolder extends SingleViewHolder<ArrayList<MusicianPrivileges.PrivilegeItem>> {

        PrivilegeListViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(@NonNull ArrayList<MusicianPrivileges.PrivilegeItem> privilegeModels) {
            // For holders built by createContentViewHolder, itemView is the nested RecyclerView
            // with a PrivilegeItemAdapter. Any other view is left untouched.
            if (itemView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) itemView;
                if (recyclerView.getAdapter() instanceof PrivilegeItemAdapter) {
                    ((PrivilegeItemAdapter) recyclerView.getAdapter()).setItems(privilegeModels);
                }
            }
        }
    }

    static class PrivilegeItemAdapter extends SingleTypeAdapter<MusicianPrivileges.PrivilegeItem, PrivilegeItemViewHolder> {

        @Override
        protected PrivilegeItemViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(getContext()).inflate(com.albevo.fm.R.layout.item_musician_privilege_item, parent, false);
            return new PrivilegeItemViewHolder(convertView);
        }

        @Override
        protected void onItemClick(View view, MusicianPrivileges.PrivilegeItem model, int position) {
            // A null item or an empty toast text shows nothing.
            if (model != null && StringUtils.isNotEmpty(model.getToast())) {
                ToastUtils.show(view.getContext(), model.getToast());
            }
        }

        PrivilegeItemAdapter(Context context) {
            super(context);
        }
    }

    static class PrivilegeItemViewHolder extends SingleViewHolder<MusicianPrivileges.PrivilegeItem> {

        private final ImageView iconView;
        private final TextView textView;

        PrivilegeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            textView = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindData(@NonNull MusicianPrivileges.PrivilegeItem privilegeModel) {
            // Icons are loaded through the avatar loading path.
            GlideImageHelper.loadAvatar(iconView, privilegeModel.getIcon());
            textView.setText(privilegeModel.getText());
        }

    }

    @Override
    protected PrivilegeListViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is a RecyclerView built in code rather than inflated. It has 10dp side padding,
        // full width, wrapped height and no overscroll effect.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setPadding(ScreenUtils.dpToPx(10.0F), 0, ScreenUtils.dpToPx(10.0F), 0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        // Four items per grid row. The inner adapter is created once per holder, and rebinding
        // only replaces its items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        PrivilegeItemAdapter itemAdapter = new PrivilegeItemAdapter(getContext());
        recyclerView.setAdapter(itemAdapter);
        return new PrivilegeListViewHolder(recyclerView);
    }
}
