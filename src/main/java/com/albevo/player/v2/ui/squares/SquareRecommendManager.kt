package com.albevo.player.v2.ui.squares

import com.albevo.player.v2.business.config.model.RecommendConfigModel

/**
 * The recommendation square's config from the "user_recommend_config" config. Null until the
 * config has been read.
 */
object SquareRecommendManager {

    var recommendConfig: RecommendConfigModel? = null
}
