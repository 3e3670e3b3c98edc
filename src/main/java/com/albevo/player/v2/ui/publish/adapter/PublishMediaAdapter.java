package com.albevo.player.v2.ui.publish.adapter;

import android.view.View;

/**
 * The post list of a publish. Its rows (MusicPostHolder) report taps through MediaItemListener.
 */
public final class PublishMediaAdapter {

    public interface MediaItemListener {
        void onItemEdit(View itemView, int position);

        void onItemClick(View itemView, int position);

        void onItemDelete(View itemView, int position);
    }

    private PublishMediaAdapter() {
    }
}
