/*
 * Caches the icon, title and subtitle views of one inflated share cell so the adapter can fill
 * them on each bind without looking them up again.
 */
package com.albevo.player.v2.widget.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;

class ShareViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView nameView;
    final TextView subView;

    ShareViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.shareIcon);
        nameView = itemView.findViewById(R.id.shareName);
        // Holds the subtitle, which the adapter fills only for the active timing_stop entry.
        subView = itemView.findViewById(R.id.tv_sub);
    }
}
