package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.player.v2.business.h5.model.AdConfigModel;

import java.util.List;

/**
 * The piggy bank of the global task dialog: the coins saved in it and their limit, the bubbles
 * (tasks) that add coins, today's coin bubble and the bank's level.
 */
public class PiggyBankModel {

    private int coins;
    private int maxCoins;
    private List<PiggyBankTask> tasks;
    private TodayTask todayTask;
    private LevelInfo levelInfo;

    public int getCoins() {
        return coins;
    }

    public int getMaxCoins() {
        return maxCoins;
    }

    public List<PiggyBankTask> getTasks() {
        return tasks;
    }

    public TodayTask getTodayTask() {
        return todayTask;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    /**
     * A bubble. type says what a tap does: "jump" opens link, "free" claims it, "today_coin" claims
     * today's coins, "reward_video" claims it after the video of adConfig, "rd_feed_ad" shows the
     * feed ad adId.
     */
    public static class PiggyBankTask {
        private String taskKey;
        private String type;
        private String text;
        private String coinText;
        private String link;
        private int adId;
        private AdConfigModel adConfig;

        /** Today's coins as a bubble that claims them. */
        public static PiggyBankTask from(TodayTask todayTask) {
            PiggyBankTask task = new PiggyBankTask();
            task.taskKey = todayTask.getTaskKey();
            task.type = "today_coin";
            task.text = todayTask.getText();
            task.coinText = String.valueOf(todayTask.getCoin());
            return task;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getCoinText() {
            return coinText;
        }

        public String getLink() {
            return link;
        }

        public int getAdId() {
            return adId;
        }

        public AdConfigModel getAdConfig() {
            return adConfig;
        }
    }

    /** Today's coins, shown as the middle bubble. */
    public static class TodayTask {
        private String taskKey;
        private String text;
        private int coin;

        public String getTaskKey() {
            return taskKey;
        }

        public String getText() {
            return text;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * The bank's level: its name and texts, the coins collected toward the next level and that
     * level (its name and the coins it needs).
     */
    public static class LevelInfo {
        private String levelName;
        private String levelInfoText;
        private String levelTip;
        private String currentLevelInfo;
        private String nextLevel;
        private String nextLevelInfo;
        private int currentValue;
        private boolean levelUp;
        private boolean canUpgrade;
        private boolean maxLevel;
        private Level nextLevelData;

        public String getLevelName() {
            return levelName;
        }

        /** The same name, as the upgrade tip shows it. */
        public String getCurrentLevel() {
            return levelName;
        }

        public String getLevelInfoText() {
            return levelInfoText;
        }

        public String getLevelTip() {
            return levelTip;
        }

        public String getCurrentLevelInfo() {
            return currentLevelInfo;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public String getNextLevelInfo() {
            return nextLevelInfo;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public boolean isLevelUp() {
            return levelUp;
        }

        public boolean canUpgrade() {
            return canUpgrade;
        }

        public boolean isMaxLevel() {
            return maxLevel;
        }

        public Level getNextLevelData() {
            return nextLevelData;
        }
    }

    /** A level and the coins (threshold) it needs. */
    public static class Level {
        private int threshold;

        public int getThreshold() {
            return threshold;
        }
    }
}
