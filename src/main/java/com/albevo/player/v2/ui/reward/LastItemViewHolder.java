/*
 * Holds the views of the custom-amount cell that RewardAdapter uses for non-fixed items: the
 * wrapping layout that takes selection clicks, the numeric amount field and the tip text under it.
 */
package com.albevo.player.v2.ui.reward;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;

class LastItemViewHolder extends RecyclerView.ViewHolder {
    EditText amountInput;
    LinearLayout wrapLayout;
    TextView tipsText;

    LastItemViewHolder(@NonNull View itemView) {
        super(itemView);
        wrapLayout = itemView.findViewById(R.id.wrap);
        amountInput = itemView.findViewById(R.id.edit);
        tipsText = itemView.findViewById(R.id.des);
    }


}
