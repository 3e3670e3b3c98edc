/*
 * Holds a city row with two tappable areas, post work and location. Both send the tapped view, the
 * last bound CityModel and the current adapter position through dispatchClick, so the receiver
 * tells them apart by the view. Pause, resume and destroy are passed to HolderLifecycleHelper.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.CityModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class CityHolder extends MultiTypeViewHolder<CityModel> implements HolderLifecycle {

    /**
     * Set only by bindData, so a tap before the first bind dispatches null.
     */
    private CityModel city;

    public CityHolder(@NonNull View itemView) {
        super(itemView);
        ConstraintLayout postWork = itemView.findViewById(R.id.post_work);
        ConstraintLayout location = itemView.findViewById(R.id.location);

        postWork.setOnClickListener(this::onPostWorkClick);
        location.setOnClickListener(this::onLocationClick);
    }

    private void onPostWorkClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending or
        // after the row is removed, and that value is passed on unchanged.
        dispatchClick(view, city, getAdapterPosition());
    }

    private void onLocationClick(View view) {
        dispatchClick(view, city, getAdapterPosition());
    }

    @Override
    public void bindData(@NonNull CityModel multiModel) {
        this.city = multiModel;
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }
}
