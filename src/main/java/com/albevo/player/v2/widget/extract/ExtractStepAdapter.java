/*
 * Feeds a RecyclerView with four fixed step images that repeat endlessly. Whenever there is more
 * than one image, the item count is Integer.MAX_VALUE, and each bind picks its image by position
 * modulo the list size.
 */
package com.albevo.player.v2.widget.extract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;

import java.util.ArrayList;
import java.util.List;

public class ExtractStepAdapter extends RecyclerView.Adapter<ExtractStepAdapter.StepViewHolder> {

    static class StepViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        private StepViewHolder(View itemView) {
            super(itemView);
            // Stores the holder as the item view's tag so it can be looked up from the view.
            itemView.setTag(this);
            imageView = itemView.findViewById(R.id.ivBannerItem);
        }
    }

    private final List<Integer> stepImageIds;
    private final Context context;

    public ExtractStepAdapter(Context context) {
        this.context = context;
        stepImageIds = new ArrayList<>();
        stepImageIds.add(R.drawable.ic_online_extract_step1);
        stepImageIds.add(R.drawable.ic_online_extract_step2);
        stepImageIds.add(R.drawable.ic_online_extract_step3);
        stepImageIds.add(R.drawable.ic_online_extract_step4);
    }


    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_extract_banner, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (stepImageIds != null && stepImageIds.size() == 1) {
            return 1;
        }
        // The huge count lets the list scroll practically without end, and the modulo in
        // onBindViewHolder maps each position back into the list.
        return stepImageIds == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        // Example: position 5 with four images gives 5 % 4 = 1, which is the second step image.
        holder.imageView.setImageResource(stepImageIds.get(position % stepImageIds.size()));
    }
}
