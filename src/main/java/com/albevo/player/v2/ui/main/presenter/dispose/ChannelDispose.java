/*
 * Hands the configured channel list to ChannelManager, then runs the next step. An empty or
 * missing list returns false and ends the chain there, skipping all later steps; as the last step
 * with channels present it returns true.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.domain.DomainFacade;

import java.util.List;

import util.ListUtils;

/**
 * 处理频道信息
 *
 */

public class ChannelDispose extends BaseDispose {

    public ChannelDispose(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        List<ChannelModel> channels = DomainFacade.getInstance().getDomain().getConfigBusiness().getBannerConfigs();
        if (ListUtils.isNotEmpty(channels)) {
            ChannelManager.getInstance().updateChannels(channels);

            // The trace line is logged only when a next step exists.
            if (getNext() == null) {
                return true;
            }

            StartupTracer.logVerbose("get channel step end");
            return getNext().dispose();
        }

        return false;
    }
}
