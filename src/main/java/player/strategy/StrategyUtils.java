/*
 * Holds one static helper whose strategy-name lookup ignores all its arguments and returns an
 * empty string.
 */
package player.strategy;

import com.bytedance.vcloud.strategy.IStrategyStateSupplier;

public final class StrategyUtils {

    public static String getStrategyName(IStrategyStateSupplier strategyStateSupplier, String scenarioTag,
                                         String bizTag, int type) {
        return "";
    }
}
