/*
 * Shows a user list of fans or followed accounts. Each row holder is built with the role and type
 * given to the constructor and with the current fromMsg flag. Tapping a row first opens that
 * user's profile detail screen. It then sends one tracking event whose page title is chosen from
 * role, type and fromMsg.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.mine.profile.ui.holder.FansFollowHolder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import java.util.HashMap;

import app.annotation.NonNull2;

public class FansFollowAdapter extends SingleTypeAdapter<PagedModel.UserItem, FansFollowHolder> {
    private int role;// 0：自己，1：陌生人
    private int type;// 0：粉丝，1：关注
    /**
     * Read when a holder is created and again on every click. Holders built before setFromMsg is
     * called keep the value they were created with.
     */
    private boolean fromMsg;

    public FansFollowAdapter(Context context, int role, int type) {
        super(context);
        this.role = role;
        this.type = type;
    }

    @Override
    protected FansFollowHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup parent, int viewType) {
        FansFollowHolder holder = new FansFollowHolder(
                LayoutInflater.from(getContext4()).inflate(R.layout.profile_view_item_fans_follow, parent, false),
                role,
                type
        );
        holder.setFromMsg(fromMsg);
        return holder;
    }

    @Override
    protected void onItemClick(View itemView, PagedModel.UserItem data, int position) {
        Context context = getContext4();
        ProfileDetailActivity.startActivity(context, data.getUid());

        HashMap<String, Object> map = new HashMap<>();
        String eleCode = context.getString(R.string.track_element_click_cell);
        String page = "";
        // Page title choice: role 0 with type 0 gives the own fans list, and role 0 with any other
        // type gives the own follow list. fromMsg then overrides both, but only for role 0. Any
        // nonzero role uses the other-user fans or follow titles and ignores fromMsg.
        if (role == 0) {
            if (type == 0) {
                page = context.getString(R.string.track_element_page_title_fans_list);
            } else {
                page = context.getString(R.string.track_element_page_title_follow_list);
            }
            if (fromMsg) {
                page = context.getString(R.string.track_msg_page);
            }
        } else {
            if (type == 0) {
                page = context.getString(R.string.track_element_page_title_other_fans_list);
            } else {
                page = context.getString(R.string.track_element_page_title_other_follow_list);
            }
        }

        map.put("page_title", page);
        // The clicked user's uid goes into the remarks field of the event.
        map.put("remarks", data.getUid());
        TrackHelper.trackElementWithParams(eleCode, map);
    }

    public void setFromMsg(boolean fromMsg) {
        this.fromMsg = fromMsg;
    }
}
