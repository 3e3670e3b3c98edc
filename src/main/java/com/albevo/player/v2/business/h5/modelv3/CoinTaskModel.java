package com.albevo.player.v2.business.h5.modelv3;

import app.model.MultiValue;
import app.model.reward.LevelUpInfo;
import app.model.reward.PatchData;
import app.model.reward.TaskPageInfo;

/**
 * The coin-piece block of the task page ("coin_piece" content). It carries the level change the
 * patch level-up popup shows.
 */
public class CoinTaskModel implements MultiValue {
    private LevelUpInfo levelUp;
    private PatchData patchData;

    public static CoinTaskModel fromEntity(TaskPageInfo entity) {
        CoinTaskModel model = new CoinTaskModel();
        model.levelUp = entity.levelUp;
        model.patchData = entity.patchData;
        return model;
    }

    public LevelUpInfo getLevelUp() {
        return levelUp;
    }

    public PatchData getPatchData() {
        return patchData;
    }
}
