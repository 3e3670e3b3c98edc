/*
 * Extends the base action list by adding a delete entry and a pin entry after all of the base's
 * items. Which entries appear, and their labels, depend on the four flags given to the
 * constructor.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.List;

public class MineShareProvider extends BaseShareProvider {

    /**
     * deletable decides whether delete appears; mineLikeWork only changes the label of that entry.
     */
    private boolean deletable, mineLikeWork;

    /**
     * canShowTop decides whether a pin entry appears; feedTop picks cancel_top when the item is
     * already pinned and top otherwise.
     */
    private boolean canShowTop, feedTop;

    public MineShareProvider(boolean hasVideo, boolean mineSongSheet,
                             boolean deletable, boolean canShowTop, boolean feedTop, boolean mineLikeWork) {
        super(hasVideo, mineSongSheet);
        this.deletable = deletable;
        this.canShowTop = canShowTop;
        this.feedTop = feedTop;
        this.mineLikeWork = mineLikeWork;
    }

    @Override
    public List<ShareModel> getActionItems() {
        // The base builds a new list on every call, so adding to it here changes no shared state.
        List<ShareModel> list = super.getActionItems();
        if (deletable) {
            String name = AppContext.getContext().getString(R.string.share_type_delete);
            if (mineLikeWork) {
                name = AppContext.getContext().getString(R.string.share_type_like_delete);
            }
            // Both labels use the same delete type key.
            list.add(new ShareModel(name, R.drawable.icon_share_delete, "delete"));
        }

        // For example, canShowTop true with feedTop false appends top; with canShowTop false,
        // feedTop is not read.
        if (canShowTop) {
            if (feedTop) {
                list.add(new ShareModel(AppContext.getContext()
                        .getString(R.string.share_type_cancel_top), R.drawable.icon_share_top, "cancel_top"));
            } else {
                list.add(new ShareModel(AppContext.getContext()
                        .getString(R.string.share_type_top), R.drawable.icon_share_top, "top"));
            }
        }
        return list;
    }
}
