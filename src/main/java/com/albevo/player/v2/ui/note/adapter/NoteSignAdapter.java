/*
 * Binds a list of SignConfig entries into sign-in cards for a RecyclerView, one card per entry in
 * list order. The adapter keeps the caller's list and context as given. It creates a holder that
 * looks up its five views once. On each bind the holder picks one of four visual states from the
 * entry, then writes the reward amount. The holder reaches the adapter's context through the
 * static getContext accessor.
 */
package com.albevo.player.v2.ui.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.SignConfig;

import java.util.List;

public class NoteSignAdapter extends RecyclerView.Adapter<NoteSignAdapter.NoteSignHolder> {

    private Context context;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it live, so a caller
     * that changes the list must notify the adapter afterwards.
     */
    private List<SignConfig> models;

    public NoteSignAdapter(Context context, List<SignConfig> noteSignModels) {
        this.context = context;
        models = noteSignModels;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteSignHolder holder, int position) {
        holder.bind(models.get(position));
    }

    @NonNull
    @Override
    public NoteSignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_sign, null);
        return new NoteSignHolder(view);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class NoteSignHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView stateText;
        ImageView stateImage;
        ConstraintLayout parentLayout;
        TextView descText;


        public NoteSignHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.note_sign_desc_number);
            stateText = itemView.findViewById(R.id.note_sign_state_txt);
            stateImage = itemView.findViewById(R.id.note_sign_state_img);
            parentLayout = itemView.findViewById(R.id.note_sign_parent);
            descText = itemView.findViewById(R.id.note_sign_desc);
        }

        /**
         * States are tested in a fixed order: today, then tomorrow, then signed, then the rest. An
         * entry that is both today and signed therefore shows the today label, though its colors
         * and backgrounds match the signed state. Every branch sets the label, icon, both
         * backgrounds and both text colors, so a recycled holder never keeps the previous entry's
         * look.
         */
        public void bind(SignConfig model) {
            if (model.isToday()) {
                stateText.setText(R.string.musical_note_today);
                stateImage.setImageResource(R.drawable.ic_note_signed);

                stateText.setBackgroundResource(R.drawable.bg_note_signed_bottom);
                parentLayout.setBackgroundResource(R.drawable.bg_note_signed_border);
                numberText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_FFFF2B3D));
                descText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_FFFF2B3D));
            } else if (model.isTomorrow()) {
                stateText.setText(R.string.musical_note_tomorrow_enable);
                stateImage.setImageResource(R.drawable.ic_note_unsigned);

                stateText.setBackgroundResource(R.drawable.bg_note_tomorrow_bottom);
                parentLayout.setBackgroundResource(R.drawable.bg_note_unsigned_border);
                numberText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_bbbbbb));
                descText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_bbbbbb));
            } else if (model.isSign()) {
                stateText.setText(R.string.musical_note_signed);
                stateImage.setImageResource(R.drawable.ic_note_signed);

                stateText.setBackgroundResource(R.drawable.bg_note_signed_bottom);
                parentLayout.setBackgroundResource(R.drawable.bg_note_signed_border);
                numberText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_FFFF2B3D));
                descText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_FFFF2B3D));
            } else {
                stateText.setText(getContext(NoteSignAdapter.this).getString(R.string.musical_note_unsigned, model.getDayCount()));
                stateImage.setImageResource(R.drawable.ic_note_unsigned);

                stateText.setBackgroundResource(R.drawable.bg_note_unsigned_bottom);
                parentLayout.setBackgroundResource(R.drawable.bg_note_unsigned_border);
                numberText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_bbbbbb));
                descText.setTextColor(ContextCompat.getColor(getContext(NoteSignAdapter.this), R.color.color_bbbbbb));
            }
            // Runs after whichever branch was taken, so the reward line is filled for every state,
            // formatted from getSignRewardAmount.
            numberText.setText(getContext(NoteSignAdapter.this).getString(R.string.musical_note_plus_str, model.getSignRewardAmount()));
        }
    }

    /**
     * Static accessor that the inner holder uses with NoteSignAdapter.this to reach the outer
     * adapter's context. It returns whatever was passed to the constructor.
     */
    static Context getContext(NoteSignAdapter adapter) {
        return adapter.context;
    }

}
