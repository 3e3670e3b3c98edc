/*
 * Describes an ad plan as a tree of read-only types: AdPlan carries the ad type and an
 * AdPlanDetail, whose AdMaterial holds the creative's media and app data plus an AdViewConfig,
 * which in turn links an AdButtonInfo and an AdTitleLink. Nothing here assigns a field, so values
 * appear only when filled reflectively. The nested types are inner, not static, so each instance
 * is tied to an enclosing AdPlan and cannot be created with a plain new outside one.
 */
package com.albevo.player.ad.repository.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class AdPlan implements HttpMarker {

    private static final long serialVersionUID = -8827489758510042822L;

    private String adType;
    private AdPlanDetail planInfo;

    public String getAdType() {
        return adType;
    }

    public AdPlanDetail getPlanInfo() {
        return planInfo;
    }

    public class AdPlanDetail implements HttpMarker {

        private static final long serialVersionUID = -5383156437184003213L;

        private String planId;
        private String planName;
        /**
         * Start and end times and the unit price are kept as raw strings; no parsing or range
         * check happens here.
         */
        private String startTime;
        private String endTime;
        private String unitPrice;
        private String sellerId;

        private AdMaterial materialContent;

        public String getEndTime() {
            return endTime;
        }

        public AdMaterial getMaterialContent() {
            return materialContent;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUnitPrice() {
            return unitPrice;
        }
    }

    public class AdMaterial implements HttpMarker {

        private static final long serialVersionUID = 8076872620738473846L;

        private String showId;
        private String name;
        private String type;
        private String desc;
        private String coverImg;
        private String videoUrl;
        /**
         * Unlike the other media fields, the video length is a long, so a missing value reads as 0
         * rather than null.
         */
        private long videoTime;
        private String logo;
        private String packageName;
        private String downloadAppName;

        /**
         * Despite its name this field is an AdViewConfig, not an AdInfo.
         */
        private AdViewConfig adInfo;

        public AdViewConfig getAdInfo() {
            return adInfo;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadAppName() {
            return downloadAppName;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getShowId() {
            return showId;
        }

        public String getType() {
            return type;
        }

        public long getVideoTime() {
            return videoTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public class AdViewConfig implements HttpMarker {

        private static final long serialVersionUID = 4804130590577890711L;

        /**
         * The field types cross over their names: adViewInfo holds the AdButtonInfo with the
         * button title, and adViewButton holds the AdTitleLink.
         */
        private AdButtonInfo adViewInfo;
        private AdTitleLink adViewButton;
        /**
         * Both jump values are plain ints returned as they are; getIsJump gives the int, not a
         * boolean, so callers decide how to read it.
         */
        private int isJump;
        private int jumpTime;

        public AdTitleLink getAdViewButton() {
            return adViewButton;
        }

        public AdButtonInfo getAdViewInfo() {
            return adViewInfo;
        }

        public int getIsJump() {
            return isJump;
        }

        public int getJumpTime() {
            return jumpTime;
        }
    }

    public class AdTitleLink implements HttpMarker {
        private static final long serialVersionUID = 1470470774981207712L;

        private String title;
        /**
         * Title, target type and link are the same three strings as in AdButtonInfo, which adds
         * only bottonTitle.
         */
        private String targetType;
        private String targetLink;

        public String getTargetLink() {
            return targetLink;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTitle() {
            return title;
        }
    }

    public class AdButtonInfo implements HttpMarker {

        private static final long serialVersionUID = 390245094387519413L;

        private String title;
        private String bottonTitle;
        private String targetType;
        private String targetLink;

        public String getBottonTitle() {
            return bottonTitle;
        }

        public String getTargetLink() {
            return targetLink;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTitle() {
            return title;
        }
    }
}
