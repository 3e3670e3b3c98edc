/*
 * Decides whether a user stayed long enough after a click to earn a reward. recordClick stores the
 * click time, the required stay and a payload under a key, replacing any earlier record for that
 * key. claimReward later measures the elapsed time, calls onReward with the payload only if the
 * elapsed time exceeds the required stay, and drops the record in both cases.
 */
package com.albevo.player.v2.ui.modules.task.helper;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class TimeRewardManager {
    public static final String TAG = "TimeRewardManager";

    private volatile static TimeRewardManager instance;

    private final HashMap<String, ClickRecord> clicks = new HashMap<>();

    private TimeRewardManager() {

    }

    public static TimeRewardManager getInstance() {
        if (instance == null) {
            synchronized (TimeRewardManager.class) {
                if (instance == null) {
                    instance = new TimeRewardManager();
                }
            }
        }
        return instance;
    }

    public void recordClick(String key, long stayRewardMillTime, Object source) {
        new StringBuilder().append("click：").append(key);
        ClickRecord record = new ClickRecord(System.currentTimeMillis(),
                stayRewardMillTime, source);
        clicks.put(key, record);
    }

    public <T> void claimReward(String key, @NonNull RewardCallback<T> callback) {
        ClickRecord record = clicks.get(key);
        if (record == null) {
            return;
        }
        // Example: with a stay of 3000 ms, a claim 5000 ms after the click rewards; a claim after
        // 2000 ms, or after exactly 3000 ms, does not, since the test is strictly greater.
        long dt = System.currentTimeMillis() - record.clickMillTime;
        if (dt > record.stayRewardMillTime) {
            new StringBuilder().append("onRewardSuccess：").append(key);
            // The cast is unchecked, so the caller's T must match the payload passed to
            // recordClick.
            callback.onReward((T) record.payload);
        }
        // Removed even without a reward, so each click can be claimed at most once, and an early
        // claim needs a new click.
        clicks.remove(key);
    }

    /** Starts the stay timer of a task: the same as recordClick. */
    public void startTask(String key, long stayRewardMillTime, Object source) {
        recordClick(key, stayRewardMillTime, source);
    }

    /**
     * Set when the page shows again: claims the key's stay at once, so the callback runs only if
     * the user stayed long enough since startTask.
     */
    public <T> void setCallback(String key, @NonNull RewardCallback<T> callback) {
        claimReward(key, callback);
    }

    private static class ClickRecord {
        long clickMillTime;
        long stayRewardMillTime;
        Object payload;

        public ClickRecord(long nowMillTime, long stayRewardMillTime, Object payload) {
            this.clickMillTime = nowMillTime;
            this.stayRewardMillTime = stayRewardMillTime;
            this.payload = payload;
        }
    }

    public interface RewardCallback<T> {

        void onReward(T payload);
    }
}
