/*
 * Singleton that reports whether the stored song sheet rule is one of two enabled values.
 */
package app.songsheet.rule;

import com.albevo.player.v2.persistent.sp.SongSheetPrefs;

import util.StringUtils;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

public final class SongSheetRuleChecker {

    public static final SongSheetRuleChecker INSTANCE = new SongSheetRuleChecker();
    /**
     * Read once when the class initializes, so isRuleEnabled never sees later changes to the
     * stored rule.
     */
    private static final String cache = PersistentManager.getInstance().get(SongSheetPrefs.class).getRule();

    private SongSheetRuleChecker() {
    }

    public final boolean isRuleEnabled() {
        return StringUtils.equals(cache, "rule_a") || StringUtils.equals(cache, "rule_b");
    }
}
