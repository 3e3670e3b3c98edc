/*
 * Describes one task: its id, description, type, and free and ad counts. Four nested types sit
 * beside these: ad group info, two ad configs named master and fill, carousel messages and reward
 * items. Every class exposes getters only, so values can be assigned only inside the class or by
 * reflection. The list and map getters return the stored objects themselves, not copies.
 */
package com.albevo.player.v2.repository.redpacket.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.HashMap;
import java.util.List;

public class RedPacketTask implements HttpMarker {

    private static final long serialVersionUID = -87226828227505868L;

    private int taskId;
    private String taskDesc;
    private String taskType;
    private int freeTimes;
    private int adTimes;
    /**
     * The field and its getter are spelled carouseMessages, so under name-based binding the key
     * follows that spelling, not carouselMessages.
     */
    private List<CarouselMessage> carouseMessages;
    private List<RewardItem> rewardList;
    /**
     * userAdGroup is a flag kept apart from adInfoGroup. Nothing here ties one to the other, so
     * adInfoGroup may be null whatever the flag says.
     */
    private boolean userAdGroup;
    private AdGroupInfo adInfoGroup;
    /**
     * master and fill share the AdConfig type but are independent objects, and either may be null.
     */
    private AdConfig master;
    private AdConfig fill;

    public AdGroupInfo getAdInfoGroup() {
        return adInfoGroup;
    }

    public int getAdTimes() {
        return adTimes;
    }

    public List<CarouselMessage> getCarouseMessages() {
        return carouseMessages;
    }

    public AdConfig getFill() {
        return fill;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public AdConfig getMaster() {
        return master;
    }

    public List<RewardItem> getRewardList() {
        return rewardList;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isUserAdGroup() {
        return userAdGroup;
    }

    public static class AdGroupInfo implements HttpMarker {

        private static final long serialVersionUID = 5581852169708678028L;

        private int adGroupId;
        private String paramExt;

        public int getAdGroupId() {
            return adGroupId;
        }

        public String getParamExt() {
            return paramExt;
        }
    }

    public static class AdConfig implements HttpMarker {

        private static final long serialVersionUID = -475193599282654126L;

        private boolean isTemplate;
        private String adId;
        private String adType;
        private String adSource;
        /**
         * getUrlParams returns this same HashMap, so callers that put or remove entries change the
         * task's data. Values are typed Object, so callers must check their type before casting.
         */
        private HashMap<String, Object> urlParams;

        public String getAdId() {
            return adId;
        }

        public String getAdSource() {
            return adSource;
        }

        public String getAdType() {
            return adType;
        }

        public HashMap<String, Object> getUrlParams() {
            return urlParams;
        }

        public boolean isTemplate() {
            return isTemplate;
        }
    }

    public static class CarouselMessage implements HttpMarker {

        private static final long serialVersionUID = -5694529646715562177L;

        private String rewardType;
        private String message;
        private String avatarSmall;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getMessage() {
            return message;
        }

        public String getRewardType() {
            return rewardType;
        }
    }

    public static class RewardItem implements HttpMarker {

        private static final long serialVersionUID = -5426732619657424229L;

        private String rewardType;
        private String txt;

        public String getRewardType() {
            return rewardType;
        }

        public String getTxt() {
            return txt;
        }
    }
}
