/*
 * Holds the app-wide reward task state as one shared instance reached through getInstance, with
 * nested AnimationFrames and GoldEggState objects that live as long as their owner. Callers read
 * and write fields through plain accessors, and getProgressText derives a label from level and the
 * two gold egg levels. reset puts a chosen subset of fields on the shared instance back to start
 * values. createDialog builds a separate, non-shared instance that only carries a target URL. No
 * accessor validates or synchronizes.
 */
package app.reward;

import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.third.track.TrackInfo;

public class GlobalTaskState {
    public static final String TYPE_MUSIC = "music";
    public static final String TYPE_GOLD_EGG = "gold_egg";
    //新的红包样式
    public static final String TYPE_RED_ENVELOPE = "red_envelope";
    /**
     * Created eagerly when the class loads; the private constructor means the only other instances
     * come from createDialog.
     */
    private static final GlobalTaskState INSTANCE = new GlobalTaskState();
    /**
     * Starts as TYPE_MUSIC, but reset switches it to TYPE_RED_ENVELOPE, so the type after a reset
     * differs from the type at creation.
     */
    private String type = TYPE_MUSIC;
    /**
     * Status codes 0 to 2; setStatus stores any int without checking it against these.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_FINISHED = 2;
    /**
     * Final and created with each instance, so the shared instance and each dialog instance carry
     * their own frames, which reset never clears.
     */
    private final AnimationFrames animationFrames = new AnimationFrames();
    private int coin;
    private int status = STATUS_ACTIVE;
    private int level;
    /**
     * Starts at 10, the same value reset restores.
     */
    private int duration = 10;
    private boolean fastLogo;
    private int previousGoldEggLevel;
    private int nextGoldEggLevel;
    private MusicRewardWindowModel listenMusicRewardModel;
    private String targetUrl;
    private int redPackageDot;
    private int timeAccelerateDuration;
    /**
     * Starts at 0F in a new instance, but reset sets it to 1F, so code reading it before the first
     * reset sees 0.
     */
    private float accelerateRatio;
    private int accelerateTimeTotal;
    private int accelerateUsedTime;
    private int withdrawalShowSeconds;
    private boolean randomGoldEgg;
    private RedPacketDpModel redPacketDpModel;
    /**
     * Created non-null with each instance, unlike redPacketDpModel and redPacketPiggyModel, which
     * stay null until set; the setter can still replace it with null.
     */
    private RedPacketNewStyleModel redPacketNewStyleModel = new RedPacketNewStyleModel();
    private PiggyBank redPacketPiggyModel;
    /**
     * Final like animationFrames; reset clears only its needLoginShowed flag and leaves the other
     * gold egg fields as they were.
     */
    private final GoldEggState goldEggState = new GoldEggState();


    private GlobalTaskState() {

    }

    /**
     * Returns a fresh instance, not INSTANCE, with targetUrl set to "/globalTaskDialog" and every
     * other field at its declared default, so changes to it never reach getInstance callers.
     */
    public static GlobalTaskState createDialog() {
        GlobalTaskState globalTaskState = new GlobalTaskState();
        globalTaskState.setTargetUrl("/globalTaskDialog");
        return globalTaskState;
    }

    /**
     * Static, and it always acts on the shared instance, never on a createDialog object. It leaves
     * the gold egg levels, listen music model, red packet models, redPackageDot, targetUrl and
     * animation frames untouched, so those keep whatever the last setter stored.
     */
    public static void reset() {
        GlobalTaskState globalTaskState = getInstance();
        globalTaskState.setLevel(0);
        globalTaskState.setStatus(STATUS_ACTIVE);
        globalTaskState.setCoin(0);
        globalTaskState.setDuration(10);
        globalTaskState.setTimeAccelerateDuration(0);
        globalTaskState.setAccelerateRatio(1F);
        globalTaskState.setAccelerateTimeTotal(0);
        globalTaskState.setAccelerateUsedTime(0);
        globalTaskState.setFastLogo(false);
        globalTaskState.setType(GlobalTaskState.TYPE_RED_ENVELOPE);
        globalTaskState.getGoldEggState().setNeedLoginShowed(false);
        globalTaskState.setWithdrawalShowSeconds(0);
        globalTaskState.setRandomGoldEgg(false);
    }

    /**
     * Counts the levels strictly between the previous and next gold egg levels. Example: previous
     * 4, next 10 and level 7 give actualLevel 2 and total 5, so "2/5"; level 10 gives "5/5". Level
     * 4 gives -1 and returns an empty string, as do level 11 (6 above 5) and any next of at most
     * previous plus 1, where total is not positive.
     */
    public String getProgressText() {
        int actualLevel = this.getLevel() - this.getPreviousGoldEggLevel() - 1;
        int total = this.getNextGoldEggLevel() - this.getPreviousGoldEggLevel() - 1;
        if (actualLevel < 0 || total <= 0 || actualLevel > total) {
            return "";
        }
        return actualLevel + "/" + total;
    }

    /**
     * Always the same object, so state set through it anywhere is seen by every caller.
     */
    public static GlobalTaskState getInstance() {
        return INSTANCE;
    }

    public void setAccelerateRatio(float accelerateRatio) {
        this.accelerateRatio = accelerateRatio;
    }

    public void setAccelerateTimeTotal(int accelerateTimeTotal) {
        this.accelerateTimeTotal = accelerateTimeTotal;
    }

    public void setAccelerateUsedTime(int accelerateUsedTime) {
        this.accelerateUsedTime = accelerateUsedTime;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFastLogo(boolean fastLogo) {
        this.fastLogo = fastLogo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setListenMusicRewardModel(MusicRewardWindowModel listenMusicRewardModel) {
        this.listenMusicRewardModel = listenMusicRewardModel;
    }

    public void setNextGoldEggLevel(int nextGoldEggLevel) {
        this.nextGoldEggLevel = nextGoldEggLevel;
    }

    public void setPreviousGoldEggLevel(int previousGoldEggLevel) {
        this.previousGoldEggLevel = previousGoldEggLevel;
    }

    public void setRandomGoldEgg(boolean randomGoldEgg) {
        this.randomGoldEgg = randomGoldEgg;
    }

    public void setRedPackageDot(int redPackageDot) {
        this.redPackageDot = redPackageDot;
    }

    public void setRedPacketDpModel(RedPacketDpModel redPacketDpModel) {
        this.redPacketDpModel = redPacketDpModel;
    }

    public void setRedPacketNewStyleModel(RedPacketNewStyleModel redPacketNewStyleModel) {
        this.redPacketNewStyleModel = redPacketNewStyleModel;
    }

    public void setRedPacketPiggyModel(PiggyBank redPacketPiggyModel) {
        this.redPacketPiggyModel = redPacketPiggyModel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTimeAccelerateDuration(int timeAccelerateDuration) {
        this.timeAccelerateDuration = timeAccelerateDuration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWithdrawalShowSeconds(int withdrawalShowSeconds) {
        this.withdrawalShowSeconds = withdrawalShowSeconds;
    }

    public float getAccelerateRatio() {
        return accelerateRatio;
    }

    public int getAccelerateTimeTotal() {
        return accelerateTimeTotal;
    }

    public int getAccelerateUsedTime() {
        return accelerateUsedTime;
    }

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public MusicRewardWindowModel getListenMusicRewardModel() {
        return listenMusicRewardModel;
    }

    public AnimationFrames getAnimationFrames() {
        return animationFrames;
    }

    public int getNextGoldEggLevel() {
        return nextGoldEggLevel;
    }

    public int getPreviousGoldEggLevel() {
        return previousGoldEggLevel;
    }

    public int getRedPackageDot() {
        return redPackageDot;
    }

    public RedPacketDpModel getRedPacketDpModel() {
        return redPacketDpModel;
    }

    public RedPacketNewStyleModel getRedPacketNewStyleModel() {
        return redPacketNewStyleModel;
    }

    public PiggyBank getRedPacketPiggyModel() {
        return redPacketPiggyModel;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTimeAccelerateDuration() {
        return timeAccelerateDuration;
    }

    public String getType() {
        return type;
    }

    public GoldEggState getGoldEggState() {
        return goldEggState;
    }

    public int getWithdrawalShowSeconds() {
        return withdrawalShowSeconds;
    }

    public boolean isFastLogo() {
        return fastLogo;
    }

    public boolean isRandomGoldEgg() {
        return randomGoldEgg;
    }

    /**
     * Plain holder of animation positions; all values start at zero and nothing here bounds them.
     */
    public static class AnimationFrames {
        private int waitingFrame;
        private float loadingProgress;
        private int goldEggFrame;
        private int fallingFrame;

        public int getFallingFrame() {
            return fallingFrame;
        }

        public int getGoldEggFrame() {
            return goldEggFrame;
        }

        public float getLoadingProgress() {
            return loadingProgress;
        }

        public int getWaitingFrame() {
            return waitingFrame;
        }

        public void setFallingFrame(int fallingFrame) {
            this.fallingFrame = fallingFrame;
        }

        public void setGoldEggFrame(int goldEggFrame) {
            this.goldEggFrame = goldEggFrame;
        }

        public void setLoadingProgress(float loadingProgress) {
            this.loadingProgress = loadingProgress;
        }

        public void setWaitingFrame(int waitingFrame) {
            this.waitingFrame = waitingFrame;
        }
    }

    /**
     * Per-owner gold egg flags and counters; the booleans start false and the counters at zero
     * unless a default is given.
     */
    public static class GoldEggState {
        private int lastCoins;
        private boolean sendingCoin;
        private boolean goldEggOpened;
        private boolean showed = false;
        private boolean needLoginShowed;
        /**
         * Starts at 180 seconds and is not touched by reset.
         */
        private int greatPacketDurationSeconds = 180;
        private TrackInfo trackBundle;
        private String tips;
        private boolean paused;
        private boolean pauseLocked;
        private int countDownSeconds;

        public boolean isPauseLocked() {
            return pauseLocked;
        }

        public void setCountDownSeconds(int countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        public int getGreatPacketDurationSeconds() {
            return greatPacketDurationSeconds;
        }

        public int getLastCoins() {
            return lastCoins;
        }

        public String getTips() {
            return tips;
        }

        public TrackInfo getTrackBundle() {
            return trackBundle;
        }

        public boolean isGoldEggOpened() {
            return goldEggOpened;
        }

        public boolean isShowed() {
            return showed;
        }

        public boolean isNeedLoginShowed() {
            return needLoginShowed;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isSendingCoin() {
            return sendingCoin;
        }

        public void setGoldEggOpened(boolean goldEggOpened) {
            this.goldEggOpened = goldEggOpened;
        }

        public void setShowed(boolean showed) {
            this.showed = showed;
        }

        public void setGreatPacketDurationSeconds(int greatPacketDurationSeconds) {
            this.greatPacketDurationSeconds = greatPacketDurationSeconds;
        }

        public void setLastCoins(int lastCoins) {
            this.lastCoins = lastCoins;
        }

        public void setNeedLoginShowed(boolean needLoginShowed) {
            this.needLoginShowed = needLoginShowed;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void setSendingCoin(boolean sendingCoin) {
            this.sendingCoin = sendingCoin;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTrackBundle(TrackInfo trackBundle) {
            this.trackBundle = trackBundle;
        }
    }
}
