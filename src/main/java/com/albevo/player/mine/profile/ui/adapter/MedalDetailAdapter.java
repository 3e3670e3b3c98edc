/*
 * Shows a list of the user's medals. Each row has an icon, a name, an optional new tag and a
 * condition text. The medals are added to the adapter's items once, in the constructor, and the
 * adapter handles no clicks.
 */
package com.albevo.player.mine.profile.ui.adapter;

import util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

import app.annotation.NonNull2;

public class MedalDetailAdapter extends SingleTypeAdapter<ProfileData.UserMedal, MedalDetailAdapter.MedalViewHolder> {

    public MedalDetailAdapter(Context context, List<ProfileData.UserMedal> list) {
        super(context);
        // Adds the given medals to the adapter's own item list. The passed list itself is not kept
        // as a field.
        getItems().addAll(list);
    }

    @Override
    protected MedalViewHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.profile_item_medal_detail, parent, false);
        return new MedalViewHolder(itemView);
    }

    static class MedalViewHolder extends SingleViewHolder<ProfileData.UserMedal> {
        private final ImageView icon;
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView newTagView;

        MedalViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            titleView = itemView.findViewById(R.id.tvTitle);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            newTagView = itemView.findViewById(R.id.tvNew);
        }

        @Override
        public void bindData(@NonNull @NonNull2 ProfileData.UserMedal data) {
            GlideImageHelper.loadAvatar(icon, data.getIcon());
            titleView.setText(data.getName());
            // Both visibilities are set on every bind, so a recycled row never keeps another
            // medal's state. The new tag shows only when isNew is true. The description hides
            // whenever StringUtils reports the condition empty.
            newTagView.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);
            descriptionView.setText(data.getCondition());
            descriptionView.setVisibility(StringUtils.isEmpty(data.getCondition()) ? View.GONE : View.VISIBLE);
        }
    }
}
