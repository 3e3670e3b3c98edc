package com.albevo.player.v2.business.h5.modelv3;

import java.util.ArrayList;
import java.util.List;

import app.model.reward.HomeConfig;

/**
 * The online red packet of the task page: a countdown started when the model was built, the
 * coins it gives and its status (1 once the countdown has ended).
 */
public class OnlineRedPacketModel {
    private int coin;
    private int status;
    private long durationSeconds;
    private long startTime;

    public static OnlineRedPacketModel fromEntity(HomeConfig.NewOnlineReward entity) {
        if (entity == null) {
            return null;
        }
        OnlineRedPacketModel model = new OnlineRedPacketModel();
        model.coin = entity.coin;
        model.status = entity.status;
        model.durationSeconds = entity.countdown;
        model.startTime = System.currentTimeMillis();
        return model;
    }

    public static OnlineRedPacketModel buildFromEntity(HomeConfig.NewOnlineReward entity) {
        return fromEntity(entity);
    }

    public static List<OnlineRedPacketModel> fromEntityList(List<HomeConfig.NewOnlineReward> entities) {
        List<OnlineRedPacketModel> models = new ArrayList<>();
        if (entities != null) {
            for (HomeConfig.NewOnlineReward entity : entities) {
                OnlineRedPacketModel model = fromEntity(entity);
                if (model != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    public int getCoin() {
        return coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public long getStartTime() {
        return startTime;
    }
}
