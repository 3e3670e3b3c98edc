/*
 * Routes to song-sheet screens using an A/B value read from persisted app config. "rule_a" or
 * "rule_b", in any letter case, selects SongSheetListFragment and the newer detail activity. Any
 * other value selects PersonalSongSheetFragment and the topic detail page.
 */
package app.constants

import android.content.Context
import androidx.fragment.app.Fragment
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity as SongSheetDetailActivityNew
import com.albevo.player.main.songsheet.ui.fragment.SongSheetListFragment
import com.albevo.player.mine.song.songsheet.ui.fragment.PersonalSongSheetFragment
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.ui.topic.TopicDetailActivity
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.StringUtils

/**
 * @Description 歌单页面路由
 */

private const val ruleA = "rule_a"
private const val ruleB = "rule_b"
private const val defaultSheetType = ""

/**
 * Evaluated once, when these top-level declarations are first used, so a setting changed later is
 * not picked up again in the same process.
 */
private val activeRule = PersistentManager.getInstance().get(AppConfigPersistent::class.java).getNewSongSheetAb(defaultSheetType)

//构造歌单页面
fun createFragment(uid: String?, role: Int): Fragment {
    // Both rule branches build the same fragment; for example, an activeRule of "RULE_B" matches
    // ruleB ignoring case and yields SongSheetListFragment.create(uid, role).
    return when {
        ruleA.equals(activeRule, true) -> SongSheetListFragment.create(uid, role)
        ruleB.equals(activeRule, true) -> SongSheetListFragment.create(uid, role)
        else -> PersonalSongSheetFragment.newInstance(uid, role)
    }
}


/**
 * 打开歌单页
 * rule_a&b-使用新的页面，其它走话题页
 */
fun openSongSheet(context: Context, playlistId: String?, songSheetType: String?, songSheetName: String? = defaultSheetType) {

    if (isTopicMode()) {
        // The topic page needs a numeric id, so playlistId is parsed with 0 given as the fallback
        // to StringUtils.parseInt.
        val startIntent = TopicDetailActivity.getStartIntent(context, StringUtils.parseInt(playlistId, 0))
        context.startActivity(startIntent)
    } else {
        // The last argument tells the detail screen whether rule_b is active; under rule_a it is
        // false.
        SongSheetDetailActivityNew.start(context, playlistId, songSheetType, songSheetName, 1, isRuleB())
    }
}


fun isRuleA() = ruleA.equals(activeRule, true)
fun isRuleB() = ruleB.equals(activeRule, true)
/**
 * True for every value other than the two rules, so the topic page is the fallback route.
 */
fun isTopicMode() = isRuleA().not() && isRuleB().not()
