/*
 * Handles taps on channel tag chips. Each click first goes to the base adapter, then opens a
 * destination chosen by the tag's title, and then records a tracking event carrying the tag's
 * channel and name.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.musiclibrary.CategoryFragment;
import com.albevo.player.v2.ui.musiclibrary.MusicCategoryActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import app.navigation.UrlRouter;

import java.util.HashMap;

import util.StringUtils;

public class ChannelTagAdapter extends MultiTypeAdapter {
    public ChannelTagAdapter(Context context, ChannelTagGridHolder.ChannelTagFactory factory) {
        super(context, factory);
    }

    private void trackChannelClick(ChannelTagsModel.TagItem channelTagModel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", AppContext2.get().getString(R.string.track_home_page_title));
        params.put("channel", channelTagModel.getChannel());
        params.put("remarks", channelTagModel.getName());
        TrackHelper.trackElementWithParams(AppContext2.get().getString(R.string.track_element_home_channel_tag), params);
    }

    @Override
    protected void onItemClick(View view, MultiValue multiModel, int pos) {
        super.onItemClick(view, multiModel, pos);
        // Every item in this adapter must be a ChannelTagsModel.TagItem; any other MultiValue
        // would throw ClassCastException here.
        ChannelTagsModel.TagItem channelModel = (ChannelTagsModel.TagItem) multiModel;
        // A title equal to "0" opens the category route. ChannelTagItemHolder shows its more icon
        // under the same test. Any other title opens the category activity, passing the tag name
        // for both name arguments together with the tag key.
        if (StringUtils.isEqual(channelModel.getTitle(), "0")) {
            UrlRouter.route(new RouteBuilder(getContext(), "/melvanix/category"));
        } else {
            getContext().startActivity(MusicCategoryActivity.newIntent(getContext(), channelModel.getName(), channelModel.getName(), CategoryFragment.TAG_KEY));
        }
        trackChannelClick(channelModel);
    }
}
