/*
 * Exposes a category A/B flag read fresh from persisted app config on every access. Java sees it
 * as MusicCategoryAbUtils.isNotCategoryA().
 */
@file:JvmName("MusicCategoryAbUtils")

package music.history

import com.albevo.player.v2.persistent.sp.AppConfigPersistent as ConfigPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

private val sCategoryAb: String
    get() = PersistentManager.getInstance().find(ConfigPersistent::class.java).getCategoryV2Ab("")

private val isCategoryAbA: Boolean
    get() = "rule_a".equals(sCategoryAb, ignoreCase = true)

/**
 * True for any stored value other than rule_a, compared case-insensitively.
 */
@get:JvmName("isNotCategoryA")
val isCategoryOrigin: Boolean
    get() = !isCategoryAbA
