/*
 * Reads the resemblance experiment group once from persisted app config and exposes one check per
 * rule. isResemblancePage further limits rule B to page sources other than three excluded ones.
 */
@file:JvmName("ResemblanceHelper")

package com.albevo.player.v2.ui.modules.music.feedv2.resemblance

import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.StringUtils

/**
 * Read when the file's class is first used and not reassigned here, so later config changes go
 * unseen. A null value makes every rule check false.
 */
private var optimizeAb =
    PersistentManager.getInstance().getPersistent(AppConfigPersistent::class.java)?.feedResemblanceMusicOptimizeAb

fun isResemblancePage(pageSource: String) : Boolean {
    return isRuleB() && !StringUtils.isEqual(pageSource, "relate_music_frag_page") && !StringUtils.isEqual(pageSource, "detail_guide_like") && !StringUtils.isEqual(pageSource, "profile_detail_sub_frag")
}
fun isRuleA(): Boolean {
    // The comparison ignores case, so "RULE_A" also matches.
    return "rule_a".equals(optimizeAb, true)
}

fun isEnabled() = isRuleA() || isRuleB() || isRuleC() || isRuleZ()
fun isRuleB(): Boolean {
    return "rule_b".equals(optimizeAb, true)
}

fun isRuleC(): Boolean {
    return "rule_c".equals(optimizeAb, true)
}

fun isRuleZ(): Boolean {
    return "rule_z".equals(optimizeAb, true)
}

/**
 * rule_z is not checked here, so with rule_z both this and isEnabled return true.
 */
fun isNoRuleEnabled(): Boolean {
    return !isRuleA() && !isRuleB() && !isRuleC()
}
