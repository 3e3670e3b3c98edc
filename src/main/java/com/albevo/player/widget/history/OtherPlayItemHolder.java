/*
 * Read-only song row with a title and an author line; the constructor looks up both text views
 * once, and each bind fills them from the wrapped music item without attaching any click handlers.
 */
package com.albevo.player.widget.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class OtherPlayItemHolder extends MultiTypeViewHolder<FeedItemWrapper> {


    private TextView titleView;
    private TextView authorView;


    public OtherPlayItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.v_title);
        authorView = itemView.findViewById(R.id.v_author);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper data) {
        MusicItem model = data.getFeedModel();
        titleView.setText(model.getTitle());
        // Restricted-source items show their description where other songs show the uploader name.
        authorView.setText(model.isRestrictedSource() ? model.getDescription() : model.getUserName());
    }
}
