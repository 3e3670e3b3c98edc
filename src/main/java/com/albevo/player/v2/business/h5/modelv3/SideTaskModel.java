/*
 * Builds and holds one side-task entry from a StoryAndGameTask. It carries the title, name, click
 * type, image, link, dot badge settings, task type and an optional replacement ad. For deep-link
 * tasks it also holds a list of deep-link items and a nested fallback task. buildFromEntity is the
 * only code here that fills these from an entity. Display state such as tipsModel,
 * showingRtaDpLinkModel and the dot visibility flag is set afterwards through setters, and clean
 * forwards a cleanup report to the replacement ad model when one exists.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import com.albevo.player.v2.ui.modules.task.core.cleandata.CleanDataCallback;
import com.albevo.player.v2.utils.TipsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.model.reward.StoryAndGameTask;
import util.ListUtils;
import util.StringUtils;

public class SideTaskModel extends LinkModel implements CleanDataCallback {

    /**
     * Has no members and SOURCE retention, so it is dropped at compile time and is not visible at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SideTaskMarker {

    }

    /**
     * Values the click field may hold. Of these, only TYPE_DP_LINK is compared in this class, in
     * buildFromEntity.
     */
    public final static String TYPE_NORMAL = "normal";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_NUMBER = "number";
    public final static String TYPE_DP_LINK = "dp_link";

    private String title;
    private String name;
    private String click;
    private String image;
    private String taskType;
    /**
     * Null unless click equals dp_link and the entity supplied a non-empty dpLink list, so callers
     * must check for null before iterating.
     */
    private List<DpLinkItemModel> dpLinkItems;
    /**
     * Built by recursing into buildFromEntity, so it is a complete SideTaskModel of its own, with
     * its own link time and possibly its own deep-link items and nested task.
     */
    private SideTaskModel dpLinkLastTask;
    private TipsUtils.TipsModel tipsModel;
    private DpLinkItemModel showingRtaDpLinkModel;

    private String dotType;
    private String dotText;
    private String dotLimit;
    private int dotLimitNum;
    private int dotVersion;
    /**
     * Not read from the entity. It starts false and changes only through setDotShow.
     */
    private boolean dotIsShow;

    private AdRewardModel adReplaceModel;

    /**
     * The setters are static and package-private and take the target item as their first argument.
     * Only code in this package can fill an item, while any caller can read it through the public
     * getters.
     */
    public static class DpLinkItemModel {
        private String image;
        private String imageSmall;
        private String link;
        private String linkType;
        private String advertisingSpaceId;
        private String appName;
        private int rewardNum;
        private int rewardTime;
        private int taskId;
        private String title;
        private String channel;


        static void setAdvertisingSpaceId(DpLinkItemModel dpLinkItemModel, String advertisingSpaceId) {
            dpLinkItemModel.advertisingSpaceId = advertisingSpaceId;
        }

        static void setAppName(DpLinkItemModel dpLinkItemModel, String appName) {
            dpLinkItemModel.appName = appName;
        }

        static void setChannel(DpLinkItemModel dpLinkItemModel, String channel) {
            dpLinkItemModel.channel = channel;
        }

        static void setImage(DpLinkItemModel dpLinkItemModel, String image) {
            dpLinkItemModel.image = image;
        }

        static void setImageSmall(DpLinkItemModel dpLinkItemModel, String imageSmall) {
            dpLinkItemModel.imageSmall = imageSmall;
        }

        static void setLink(DpLinkItemModel dpLinkItemModel, String link) {
            dpLinkItemModel.link = link;
        }

        static void setLinkType(DpLinkItemModel dpLinkItemModel, String linkType) {
            dpLinkItemModel.linkType = linkType;
        }

        static void setRewardNum(DpLinkItemModel dpLinkItemModel, int rewardNum) {
            dpLinkItemModel.rewardNum = rewardNum;
        }

        static void setRewardTime(DpLinkItemModel dpLinkItemModel, int rewardTime) {
            dpLinkItemModel.rewardTime = rewardTime;
        }

        static void setTaskId(DpLinkItemModel dpLinkItemModel, int taskId) {
            dpLinkItemModel.taskId = taskId;
        }

        static void setTitle(DpLinkItemModel dpLinkItemModel, String title) {
            dpLinkItemModel.title = title;
        }

        public String getAdvertisingSpaceId() {
            return advertisingSpaceId;
        }

        public String getAppName() {
            return appName;
        }

        public String getChannel() {
            return channel;
        }

        public String getImage() {
            return image;
        }

        public String getImageSmall() {
            return imageSmall;
        }

        public String getLink() {
            return link;
        }

        public String getLinkType() {
            return linkType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardTime() {
            return rewardTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Example: an entity with click dp_link and two dpLink entries yields dpLinkItems of size two,
     * in the entity's order. The same entity with click normal leaves dpLinkItems and
     * dpLinkLastTask null even though the entries exist.
     */
    public static SideTaskModel buildFromEntity(@NonNull StoryAndGameTask entity) {
        SideTaskModel sideTaskModel = new SideTaskModel();
        sideTaskModel.title = entity.title;
        sideTaskModel.name = entity.name;
        sideTaskModel.click = entity.click;
        sideTaskModel.image = entity.image;
        // setLink also records the current time, so each built model carries its build time as the
        // link time.
        sideTaskModel.setLink(entity.link);

        sideTaskModel.dotType = entity.dotType;
        sideTaskModel.dotText = entity.dotText;
        sideTaskModel.dotLimit = entity.dotLimit;
        sideTaskModel.dotLimitNum = entity.dotLimitNum;
        sideTaskModel.dotVersion = entity.dotVersion;
        if (StringUtils.equals(sideTaskModel.click, SideTaskModel.TYPE_DP_LINK)) {
            // With an empty or missing dpLink list no list is created, so the field stays null
            // rather than empty.
            if (ListUtils.isNotEmpty(entity.dpLink)) {
                sideTaskModel.dpLinkItems = new ArrayList<>();
                // Each entry is copied field by field into a new DpLinkItemModel, and every value
                // is taken as given without checks.
                for (StoryAndGameTask.DpLinkTask dpLink : entity.dpLink) {
                    DpLinkItemModel dpLinkItemModel = new DpLinkItemModel();
                    DpLinkItemModel.setImage(dpLinkItemModel, dpLink.image);
                    DpLinkItemModel.setImageSmall(dpLinkItemModel, dpLink.imageSmall);
                    DpLinkItemModel.setLink(dpLinkItemModel, dpLink.link);
                    DpLinkItemModel.setTaskId(dpLinkItemModel, dpLink.taskId);
                    DpLinkItemModel.setTitle(dpLinkItemModel, dpLink.title);
                    DpLinkItemModel.setRewardTime(dpLinkItemModel, dpLink.rewardTime);
                    DpLinkItemModel.setLinkType(dpLinkItemModel, dpLink.linkType);
                    DpLinkItemModel.setRewardNum(dpLinkItemModel, dpLink.rewardNum);
                    DpLinkItemModel.setAppName(dpLinkItemModel, dpLink.appName);
                    DpLinkItemModel.setChannel(dpLinkItemModel, dpLink.channel);
                    DpLinkItemModel.setAdvertisingSpaceId(dpLinkItemModel, dpLink.advertisingSpaceId);

                    sideTaskModel.dpLinkItems.add(dpLinkItemModel);
                }
            }
            if (entity.dpLinkLastTask != null) {
                // Recursion depth follows how deeply the entity nests dpLinkLastTask. The nested
                // task keeps its own deep-link items only if its own click is also dp_link.
                sideTaskModel.dpLinkLastTask = buildFromEntity(entity.dpLinkLastTask);
            }
        }
        // taskType is copied whatever the click type, after the deep-link handling.
        sideTaskModel.taskType = entity.taskType;

        if (entity.specialAd != null) {
            // Only a non-null specialAd produces a replacement ad model. Otherwise adReplaceModel
            // stays null until setAdReplaceModel runs.
            sideTaskModel.adReplaceModel = AdRewardModel.fromAdTaskConfig(entity.specialAd);
        }

        return sideTaskModel;
    }

    public AdRewardModel getAdReplaceModel() {
        return adReplaceModel;
    }

    public String getClick() {
        return click;
    }

    public String getDotLimit() {
        return dotLimit;
    }

    public int getDotLimitNum() {
        return dotLimitNum;
    }

    public String getDotText() {
        return dotText;
    }

    public String getDotType() {
        return dotType;
    }

    public int getDotVersion() {
        return dotVersion;
    }

    public List<DpLinkItemModel> getDpLinkItems() {
        return dpLinkItems;
    }

    public SideTaskModel getDpLinkLastTask() {
        return dpLinkLastTask;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public DpLinkItemModel getShowingRtaDpLinkModel() {
        return showingRtaDpLinkModel;
    }

    public TipsUtils.TipsModel getTipsModel() {
        return tipsModel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDotShow() {
        return dotIsShow;
    }

    public void setAdReplaceModel(AdRewardModel adReplaceModel) {
        this.adReplaceModel = adReplaceModel;
    }

    public void setDotShow(boolean dotShow) {
        this.dotIsShow = dotShow;
    }

    public void setShowingRtaDpLinkModel(DpLinkItemModel showingRtaDpLinkModel) {
        this.showingRtaDpLinkModel = showingRtaDpLinkModel;
    }

    public void setTipsModel(TipsUtils.TipsModel tipsModel) {
        this.tipsModel = tipsModel;
    }

    /**
     * Reports through the replacement ad model under the tag cleanData with a fixed label. Without
     * a replacement model it does nothing, and no field is cleared.
     */
    @Override
    public void clean() {
        //金刚区老数据清除
        if (adReplaceModel != null) {
            adReplaceModel.report("cleanData", "\u91d1\u521a\u533a\u8001\u6570\u636e\u6e05\u9664");
        }
    }
}
