/*
 * Replaces the base action list for the color ring context and keeps the inherited platform items.
 * The actions are feedback, no interest, set color ring, report, an optional MV entry and timing
 * stop. Set color ring is always offered, whatever colorRingEnabled or noDownload hold, and it
 * uses the type key set_color_ring rather than the base's normal_set_color_ring.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class ColorRingShareProvider extends BaseShareProvider {

    public ColorRingShareProvider(boolean hasVideo, boolean mineSongSheet) {
        super(hasVideo, mineSongSheet);
    }

    @Override
    public List<ShareModel> getActionItems() {
        // videoStream, mineSongSheet and noDownload are not read here.
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_feedback), R.drawable.icon_share_feedback, "feedback"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_no_interest), R.drawable.icon_share_no_interest, "no_interest"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_set_color_ring), R.drawable.icon_share_color_ring, "set_color_ring"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_report), R.drawable.icon_share_report, "report"));
        // The same rule as in the base: both mvMode and hasVideo must be true.
        if (this.mvMode && hasVideo) {
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_mv_no_suit), R.drawable.icon_share_mv_not_suit, "mv_not_suit"));
        }
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_timing_stop), R.drawable.icon_share_timing, "timing_stop"));
        return list;
    }
}
