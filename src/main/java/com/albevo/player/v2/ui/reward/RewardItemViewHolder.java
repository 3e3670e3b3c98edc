/*
 * Holds the single button view of a fixed-amount reward cell, which RewardAdapter fills with the
 * amount text and styles as selected or normal.
 */
package com.albevo.player.v2.ui.reward;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.textview.DrawableCenterTextView;

 class RewardItemViewHolder extends RecyclerView.ViewHolder {

     final DrawableCenterTextView rewardButton;

     RewardItemViewHolder(@NonNull View itemView) {
        super(itemView);
        rewardButton = itemView.findViewById(R.id.selectReward);
    }


}
