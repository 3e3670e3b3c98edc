/*
 * Fills one list row from an AudioMedia: text from v() goes to the title view, j() with or without
 * m() goes to the time view, and w() sets the check view's selected state. Views are looked up
 * once in the constructor and reused on every bind.
 */
package com.albevo.player.v2.ui.publish.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import util.StringUtils;

public class AudioMediaHolder extends SingleViewHolder<AudioMedia> {

    private ImageView logoView;
    private TextView titleView;
    private TextView timeView;
    private ImageView checkView;

    public AudioMediaHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        timeView = itemView.findViewById(R.id.tv_time);
        checkView = itemView.findViewById(R.id.iv_check);
        logoView = itemView.findViewById(R.id.iv_logo);
    }

    @Override
    public void bindData(@NonNull @nullness.NonNull AudioMedia audioMedia) {
        titleView.setText(audioMedia.v());

        // A non-empty s() picks the two-part form, j() then a space then m(); otherwise j() stands
        // alone.
        if(!StringUtils.isEmpty(audioMedia.s())){
            timeView.setText(audioMedia.j() + " " + audioMedia.m());
        }else {
            timeView.setText(audioMedia.j());
        }

        checkView.setSelected(audioMedia.w());

    }
}
