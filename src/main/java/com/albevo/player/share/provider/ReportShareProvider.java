/*
 * Replaces the base action list with four fixed entries: feedback, no interest, report and timing
 * stop. The platform items are inherited from the base.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class ReportShareProvider extends BaseShareProvider {
    public ReportShareProvider(boolean hasVideo, boolean mineSongSheet) {
        super(hasVideo, mineSongSheet);
    }
    @Override
    public List<ShareModel> getActionItems() {
        // No flag is read, so mvMode, hasVideo and noDownload have no effect on this list.
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_feedback), R.drawable.icon_share_feedback, "feedback"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_no_interest), R.drawable.icon_share_no_interest, "no_interest"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_report), R.drawable.icon_share_report, "report"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_timing_stop), R.drawable.icon_share_timing, "timing_stop"));
        return list;
    }
}
