/*
 * Holds a navigation list parsed with Gson. Each entry carries an icon, name, title and link, plus
 * two optional reward payloads. hasNav reports whether the parsed list has entries.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;
import util.ListUtils;

public class NavConfig implements HttpMarker {
    public static class NavItem implements HttpMarker {

        private String icon;
        private String name;
        private String link;
        /**
         * The two reward fields have different shapes: new_time_reward_info parses into
         * RewardInfo2 and time_reward_info into TimeRewardInfo. TimeRewardSummary binds the same
         * two keys.
         */
        @SerializedName("new_time_reward_info")
        private RewardInfo2 newTimeRewardInfo;
        @SerializedName("time_reward_info")
        private TimeRewardInfo timeRewardInfo;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public TimeRewardInfo getTimeRewardInfo() {
            return timeRewardInfo;
        }

        public RewardInfo2 getNewTimeRewardInfo() {
            return newTimeRewardInfo;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        private static final long serialVersionUID = -7700972922110852624L;
    }

    private List<NavItem> nav;

    public List<NavItem> getNav() {
        return nav;
    }

    private static final long serialVersionUID = 4290213536780683872L;

    /**
     * The result comes from ListUtils.isNotEmpty applied to nav, which is null when the response
     * has no nav list.
     */
    public boolean hasNav() {
        return ListUtils.isNotEmpty(nav);
    }
}
