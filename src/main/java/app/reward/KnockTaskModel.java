/*
 * Plain data holder for one knock task: task type and text, free and ad knock counts, prize lists,
 * two ad descriptions and ad group settings, with nested PrizeItem, PrizeNews and AdInfo value
 * types. Every accessor only stores or returns a field, with no validation and no copying, so the
 * lists and maps handed out are the same objects the model holds. Reference fields start null and
 * number fields start at zero until set.
 */
package app.reward;

import java.util.HashMap;
import java.util.List;

public class KnockTaskModel {
    /**
     * 敲门陌生任务类型，敲一次or倒计时任务
     */
    private String taskType;
    private String taskDesc;
    /**
     * Null until setPrizeItemList runs; the getter returns this list itself, so a caller's edits
     * change the model.
     */
    private List<PrizeItem> prizeItemList;
    private int taskId;
    /**
     * Free and ad knock counts are separate ints, both 0 by default; nothing here decrements them
     * or keeps them non-negative.
     */
    private int freeKnockTimes;
    private int adKnockTimes;
    /**
     * master and fill are independent AdInfo references; either may be null, and setting one does
     * not affect the other.
     */
    private AdInfo master;
    private AdInfo fill;

    /**
     * useAdGroup and adGroupId are stored side by side with no link between them, so adGroupId
     * keeps its value even when useAdGroup is false.
     */
    private boolean useAdGroup;
    private int adGroupId;
    // 是否已敲门
    private boolean knocked;
    // 请求后台额外参数
    private String paramExt;

    /**
     * Handled like prizeItemList: null until set, and shared rather than copied.
     */
    private List<PrizeNews> prizeNewsList;

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getAdKnockTimes() {
        return adKnockTimes;
    }

    public AdInfo getFill() {
        return fill;
    }

    public int getFreeKnockTimes() {
        return freeKnockTimes;
    }

    public AdInfo getMaster() {
        return master;
    }

    public String getParamExt() {
        return paramExt;
    }

    public List<PrizeItem> getPrizeItemList() {
        return prizeItemList;
    }

    public List<PrizeNews> getPrizeNewsList() {
        return prizeNewsList;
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

    public boolean isKnocked() {
        return knocked;
    }

    public boolean isUseAdGroup() {
        return useAdGroup;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdKnockTimes(int adKnockTimes) {
        this.adKnockTimes = adKnockTimes;
    }

    public void setFill(AdInfo fill) {
        this.fill = fill;
    }

    public void setFreeKnockTimes(int freeKnockTimes) {
        this.freeKnockTimes = freeKnockTimes;
    }

    public void setKnocked(boolean knocked) {
        this.knocked = knocked;
    }

    public void setMaster(AdInfo master) {
        this.master = master;
    }

    public void setParamExt(String paramExt) {
        this.paramExt = paramExt;
    }

    public void setPrizeItemList(List<PrizeItem> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public void setPrizeNewsList(List<PrizeNews> prizeNewsList) {
        this.prizeNewsList = prizeNewsList;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setUseAdGroup(boolean useAdGroup) {
        this.useAdGroup = useAdGroup;
    }


    public static class PrizeItem {
        /**
         * Stored as an int, the same type and name as the field in PrizeNews.
         */
        private int prizeIcon;
        private String description;

        public String getDescription() {
            return description;
        }

        public int getPrizeIcon() {
            return prizeIcon;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPrizeIcon(int prizeIcon) {
            this.prizeIcon = prizeIcon;
        }
    }

    public static class PrizeNews {
        private String avatar;
        private String news;
        private int prizeIcon;

        public String getAvatar() {
            return avatar;
        }

        public String getNews() {
            return news;
        }

        public int getPrizeIcon() {
            return prizeIcon;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNews(String news) {
            this.news = news;
        }

        public void setPrizeIcon(int prizeIcon) {
            this.prizeIcon = prizeIcon;
        }
    }

    /**
     * Holds one ad's type, id, source and template flag exactly as given, plus a parameter map.
     */
    public static class AdInfo {
        private String adType;
        private String adId;
        private String adSource;
        private boolean template;
        // url 合成使用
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

        /**
         * Returns the stored HashMap itself, which is null until setUrlParams runs; values are
         * typed Object, so readers must cast them.
         */
        public HashMap<String, Object> getUrlParams() {
            return urlParams;
        }

        public boolean isTemplate() {
            return template;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setTemplate(boolean template) {
            this.template = template;
        }

        public void setUrlParams(HashMap<String, Object> urlParams) {
            this.urlParams = urlParams;
        }
    }

}
