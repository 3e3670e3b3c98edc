/*
 * Shows a row of avatar images from a list of image URLs, adding a rank badge to each one.
 * Position 0 gets the first-place tile, position 1 the second-place tile, and every later position
 * gets the third-place tile. The list is kept by reference, so the owner must notify the adapter
 * after changing it.
 */
package com.albevo.player.v2.ui.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.List;

public class ContributionTopThreeAdapter extends RecyclerView.Adapter<ContributionTopThreeAdapter
        .TopThreeHolder> {

    private Context context;
    private List<String> topThrees;

    public ContributionTopThreeAdapter(Context context, List<String> topThrees) {
        this.context = context;
        this.topThrees = topThrees;
    }

    @Override
    public void onBindViewHolder(@NonNull TopThreeHolder holder, int position) {
        // Each string is an image address handed to the avatar loader.
        GlideImageHelper.loadAvatarWithColor(holder.avatarView, topThrees.get(position));
        if(position == 0) {
            GlideImageHelper.loadResourceCircle(holder.identityView, R.drawable.ic_small_rank_tile_first);
        } else if (position == 1) {
            GlideImageHelper.loadResourceCircle(holder.identityView, R.drawable.ic_small_rank_tile_second);
        } else {
            GlideImageHelper.loadResourceCircle(holder.identityView, R.drawable.ic_small_rank_tile_third);
        }
    }

    @NonNull
    @Override
    public TopThreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopThreeHolder(LayoutInflater.from(context).inflate(R.layout.item_contribution_top_three, parent, false));
    }

    @Override
    public int getItemCount() {
        return topThrees.size();
    }

    static class TopThreeHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        ImageView identityView;

        public TopThreeHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.item_top_three_avatar);
            identityView = itemView.findViewById(R.id.item_top_three_identity_tile);
        }
    }
}
