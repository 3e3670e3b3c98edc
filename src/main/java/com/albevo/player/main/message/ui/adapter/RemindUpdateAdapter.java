/*
 * Lists users on a paged remind page, showing each with RemindUpdateViewHolder and opening that
 * user's profile on a tap. The constructor's remindType sets the load-more footer text and decides
 * whether taps do anything.
 */
package com.albevo.player.main.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.search.ui.widget.LoadMoreFooterView;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

public class RemindUpdateAdapter extends SingleTypeAdapter<PagedModel.UserItem, RemindUpdateViewHolder> {

    private final int remindType;

    public RemindUpdateAdapter(Context context, int remindType) {
        super(context);
        this.remindType = remindType;
        // A remindType of 1 uses the request hint for the load-more footer. Any other value uses
        // the updated hint.
        setLoadMoreView(new LoadMoreFooterView(
                context.getString(
                        remindType == 1 ?
                                R.string.remind_page_load_more_request_hint :
                                R.string.remind_page_load_more_updated_hint
                )
        ));
    }

    @Override
    protected void onItemClick(View itemView, PagedModel.UserItem itemData, int position) {
        Context context = getContext();
        // Types 1 and 2 both open the profile for the tapped user's uid. Any other type ignores
        // taps.
        if (remindType == 1) {
            ProfileDetailActivity.startActivity(context, itemData.getUid());
        } else if (remindType == 2) {
            ProfileDetailActivity.startActivity(context, itemData.getUid());
        }
    }

    @Override
    protected RemindUpdateViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemindUpdateViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.message_item_remind_update, parent, false));
    }
}
