/*
 * Keeps the base platform items minus any whose type is driving_mode, and replaces the actions
 * with a fixed list of five. No flag changes the result of either method.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReducedShareProvider extends BaseShareProvider {

    public ReducedShareProvider(boolean hasVideo, boolean mineSongSheet) {
        super(hasVideo, mineSongSheet);
    }

    @Override
    public List<ShareModel> getPlatformItems() {
        List<ShareModel> list = super.getPlatformItems();
        // Removing through the iterator lets entries be dropped while the loop runs without a
        // ConcurrentModificationException.
        for (Iterator<ShareModel> iterator = list.iterator(); iterator.hasNext(); ) {
            ShareModel model = iterator.next();
            // StringUtils.equals compares the type key with the literal and sets the label aside.
            if (StringUtils.equals(model.getType(), "driving_mode")) {
                iterator.remove();
            }
        }
        return list;
    }

    @Override
    public List<ShareModel> getActionItems() {
        // Unlike the base, the download entry here uses the share_type_download label and does not
        // depend on noDownload or videoStream.
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_feedback), R.drawable.icon_share_feedback, "feedback"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_no_interest), R.drawable.icon_share_no_interest, "no_interest"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_download), R.drawable.icon_share_download, "download"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_report), R.drawable.icon_share_report, "report"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_timing_stop), R.drawable.icon_share_timing, "timing_stop"));
        return list;
    }
}
