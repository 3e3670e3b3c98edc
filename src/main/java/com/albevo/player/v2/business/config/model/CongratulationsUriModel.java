/*
 * Builds the router URI for the congratulations pop window from a reward config, the earned coin
 * amount and extra reward text. It carries both the time reward detail and the double-reward
 * detail as query parameters, and leaves the URI null unless both details are present.
 */
package com.albevo.player.v2.business.config.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.repository.config.data.RewardConfig;

public class CongratulationsUriModel {

    /**
     * Null when build found either reward detail missing, so callers must check it before routing.
     */
    private Uri routerUri;

    /**
     * The tracking position and the main business label come from string resources and the rest
     * from the two details. The coin goes through String.valueOf, so 5 coins become "5.0".
     */
    public static CongratulationsUriModel build(@NonNull RewardConfig entity, float coin, String rewardTextExtra) {
        CongratulationsUriModel model = new CongratulationsUriModel();
        RewardConfig.RewardDetail timeToReward = entity.timeToReward;
        RewardConfig.RewardDetail doubleX = entity.doubleX;
        if (timeToReward != null && doubleX != null) {
            model.setRouterUri(Uri.parse("/congratulationsPopWindow")
                    .buildUpon()
                    .appendQueryParameter("position", AppContext.getContext().getString(R.string.track_app_position_home))
                    .appendQueryParameter("businessName", timeToReward.businessName)
                    .appendQueryParameter("businessMain", AppContext.getContext().getString(R.string.track_ad_click_nav_time_reward))
                    .appendQueryParameter("rewardType", timeToReward.rewardType)
                    .appendQueryParameter("rewardTextExtra", rewardTextExtra)
                    .appendQueryParameter("rewardAmount", String.valueOf(coin))
                    .appendQueryParameter("type", timeToReward.type)
                    .appendQueryParameter("videoOverType", doubleX.type)
                    .appendQueryParameter("videoOverbusinessName", doubleX.businessName)
                    .build());
        }
        return model;
    }

    public Uri getRouterUri() {
        return routerUri;
    }

    public void setRouterUri(Uri routerUri) {
        this.routerUri = routerUri;
    }
}
