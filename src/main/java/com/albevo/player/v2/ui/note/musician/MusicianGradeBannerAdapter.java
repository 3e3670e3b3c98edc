/*
 * Feeds the musician grades to the banner list, one card per grade. Clicks on a card's upgrade
 * control go to a single listener supplied at construction.
 */
package com.albevo.player.v2.ui.note.musician;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import app.annotation.NonNull2;

public class MusicianGradeBannerAdapter extends SingleTypeAdapter<MusicianGrade, MusicianLevelViewHolder> {

    public interface UpgradeListener {
        void onUpgradeClick();
    }

    private final UpgradeListener listener;

    public MusicianGradeBannerAdapter(Context context, UpgradeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void bindContentViewHolder(@NonNull MusicianLevelViewHolder holder, int position) {
        // The holder gets its adapter position before the base class binds the grade, so the
        // binding can depend on that position.
        holder.setSelectedPosition(position);
        super.bindContentViewHolder(holder, position);
    }

    @Override
    protected void onChildClick(View v, MusicianGrade musicianGrade, int position) {
        // Clicks on any other child view are ignored, and a null listener turns the upgrade click
        // into a no-op.
        if (v.getId() == R.id.howUpgrade && listener != null) {
            listener.onUpgradeClick();
        }
    }

    @Override
    protected MusicianLevelViewHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_musician_grade_banner, parent, false);
        return new MusicianLevelViewHolder(view);
    }
}
