package com.albevo.player.v2.ui.modules.task.v3.helper

import app.model.reward.LevelUpInfo
import app.model.reward.PatchData
import com.albevo.player.v2.business.h5.modelv3.CoinTaskModel

/**
 * Keeps the coin-piece block of the last task page built, so the patch popups can read its level
 * change.
 */
object TaskV3Helper {

    private var coinTask: CoinTaskModel? = null

    fun register(model: CoinTaskModel) {
        coinTask = model
    }

    /** The level change of the registered block, or null when there is none. */
    fun getLevelInfo(): LevelUpInfo.LevelChange? {
        return coinTask?.levelUp?.change
    }

    /** The patch counts of the registered block, or null when the page carried none. */
    fun getPatchData(): PatchData? {
        return coinTask?.patchData
    }
}
