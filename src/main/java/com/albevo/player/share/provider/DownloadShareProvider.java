/*
 * Gives no platform targets and exactly two actions, download followed by delete.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadShareProvider implements ShareProvider {
    @Override
    public List<ShareModel> getPlatformItems() {
        // An empty list, so the platform row has no items.
        return new ArrayList<>();
    }

    @Override
    public List<ShareModel> getActionItems() {
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_download), R.drawable.icon_share_download, "download"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_delete), R.drawable.icon_share_delete, "delete"));
        return list;
    }

    /**
     * Both setter bodies are empty, so neither flag changes the lists this provider returns.
     */
    @Override
    public void setColorRingEnabled(boolean colorRingEnabled) {

    }

    @Override
    public void setMvMode(boolean mvMode) {

    }

}
