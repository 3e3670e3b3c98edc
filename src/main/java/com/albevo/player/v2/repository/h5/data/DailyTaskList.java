/*
 * Models the daily task response as a tree of Gson-mapped objects. DailyTaskList holds a list of
 * DailyTaskItem entries. Each item may carry a SpecialTaskInfo, whose SpecialProgressItem entries
 * describe progress steps, and TaskVideoModel ad descriptors appear both on the item and inside
 * SpecialTaskInfo. Fields with a SerializedName annotation take that JSON key, and the rest go
 * through Gson's field naming policy. After parsing, the getters return values unchanged, and
 * apart from the public specialAd field, needLogin is the only value with a setter.
 */
package com.albevo.player.v2.repository.h5.data;

import app.task.AdTaskConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * 日常任务列表
 */
public class DailyTaskList implements HttpMarker {
    private static final long serialVersionUID = -4419496134379611998L;

    /**
     * Stays null when the response has no dailyTask key. getDailyTask hands back this same list
     * without copying, so callers must null-check it, and any edit they make changes the parsed
     * data.
     */
    @com.google.gson.annotations.SerializedName("dailyTask")
    private List<DailyTaskItem> dailyTask;

    public List<DailyTaskItem> getDailyTask() {
        return dailyTask;
    }

    /**
     * One task entry; a scalar whose key is missing keeps its Java default (0, false or null), so
     * an absent taskId reads as 0.
     */
    public static class DailyTaskItem implements HttpMarker {
        private static final long serialVersionUID = -3025500395265557289L;

        private String bannerType;
        private String buttonLink;
        private String buttonTxt;
        private boolean disclaimer;
        private int finishShow;
        private int linkType;
        /**
         * The annotation pins the key to overBusinessName even if Gson uses another naming policy,
         * unlike the unannotated neighbouring fields.
         */
        @com.google.gson.annotations.SerializedName("overBusinessName")
        private String overBusinessName;
        private int progressStatus;

        private int rewardAmount;
        private String rewardTxt;
        private String rewardType;
        /**
         * Declared as Object, so Gson fills it with its generic types, for example a JSON object
         * becomes a map and a number becomes a Double, and callers must inspect or cast it.
         */
        private Object sdkParam;
        private String showRewardType;
        private SpecialTaskInfo special;
        @com.google.gson.annotations.SerializedName("businessName")
        private String businessName;
        /**
         * Held as a long, so stay_reward_time values beyond the int range still parse without
         * overflow.
         */
        @com.google.gson.annotations.SerializedName("stay_reward_time")
        private long stayRewardTime;
        private String subType;
        private String tabImg;
        private int tabType;
        private String targetValue;
        private String taskBelong;
        private String taskCycle;
        private int taskCycleValue;
        private String taskDesc;
        private long taskId;
        private String title;
        private TaskVideoModel videoModel;
        private String taskType;
        private String taskValue;
        private String thirdPartName;
        @com.google.gson.annotations.SerializedName("task_guide")
        private int taskGuide;
        private int taskSort;
        /**
         * Read from need_login and false when that key is absent; setNeedLogin can override the
         * parsed value afterwards.
         */
        @com.google.gson.annotations.SerializedName("need_login")
        private boolean needLogin;

        /**
         * Public and without a getter, unlike the other item fields, so it is read and written
         * directly; null when special_ad is missing.
         */
        @com.google.gson.annotations.SerializedName("special_ad")
        public AdTaskConfig specialAd;

        /**
         * Extra detail for special tasks, reached through getSpecial; it stays null for items
         * whose JSON has no special object.
         */
        public static class SpecialTaskInfo implements HttpMarker {

            private static final long serialVersionUID = -3316890449158678739L;
            private TaskVideoModel ad;
            private int adReward;
            private String businessName;
            /**
             * listenReward and listenTime are strings, so numeric values arrive as text and must
             * be parsed before any arithmetic.
             */
            private String listenReward;
            private String listenTime;
            private String overBusinessName;
            private int progressStatus;
            /**
             * Progress steps in JSON order; null rather than empty when the key is absent, and
             * getSpecialProgress returns it without copying.
             */
            private List<SpecialProgressItem> specialProgress;
            private int videoNow;

            public TaskVideoModel getAd() {
                return ad;
            }

            public int getAdReward() {
                return adReward;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getListenReward() {
                return listenReward;
            }

            public String getListenTime() {
                return listenTime;
            }

            public String getOverBusinessName() {
                return overBusinessName;
            }

            public int getProgressStatus() {
                return progressStatus;
            }

            public List<SpecialProgressItem> getSpecialProgress() {
                return specialProgress;
            }

            public int getVideoNow() {
                return videoNow;
            }

            /**
             * One progress step made only of ints, each left at 0 when its key is missing from the
             * JSON.
             */
            public static class SpecialProgressItem implements HttpMarker {

                private static final long serialVersionUID = 3752374397131156672L;
                private int coin;
                private int id;
                private int status;
                private int timeLimit;
                private int videoNum;

                public int getCoin() {
                    return coin;
                }

                public int getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                public int getTimeLimit() {
                    return timeLimit;
                }

                public int getVideoNum() {
                    return videoNum;
                }
            }
        }

        /**
         * Ad descriptor used by both DailyTaskItem.videoModel and SpecialTaskInfo.ad; paramExt
         * stays raw text for callers to interpret.
         */
        public static class TaskVideoModel implements HttpMarker {

            private static final long serialVersionUID = -8406701014263960890L;
            private int adGroupId;
            private int mid;
            private String paramExt;

            public int getAdGroupId() {
                return adGroupId;
            }

            public int getMid() {
                return mid;
            }

            public String getParamExt() {
                return paramExt;
            }
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTaskValue() {
            return taskValue;
        }

        public String getThirdPartName() {
            return thirdPartName;
        }

        public TaskVideoModel getVideoModel() {
            return videoModel;
        }

        public boolean isDisclaimer() {
            return disclaimer;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        /**
         * The only mutator on an item, so any local change to the login requirement after parsing
         * goes through here.
         */
        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public String getBannerType() {
            return bannerType;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getButtonLink() {
            return buttonLink;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public int getFinishShow() {
            return finishShow;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public String getTitle() {
            return title;
        }

        public int getProgressStatus() {
            return progressStatus;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardTxt() {
            return rewardTxt;
        }

        public String getRewardType() {
            return rewardType;
        }

        public Object getSdkParam() {
            return sdkParam;
        }

        public String getShowRewardType() {
            return showRewardType;
        }

        public SpecialTaskInfo getSpecial() {
            return special;
        }

        public long getStayRewardTime() {
            return stayRewardTime;
        }

        public String getSubType() {
            return subType;
        }

        public String getTabImg() {
            return tabImg;
        }

        public int getTabType() {
            return tabType;
        }

        public String getTargetValue() {
            return targetValue;
        }

        public String getTaskBelong() {
            return taskBelong;
        }

        public String getTaskCycle() {
            return taskCycle;
        }

        public int getTaskCycleValue() {
            return taskCycleValue;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getTaskGuide() {
            return taskGuide;
        }

        public long getTaskId() {
            return taskId;
        }

        public int getTaskSort() {
            return taskSort;
        }
    }
}
