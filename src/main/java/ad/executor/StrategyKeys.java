/*
 * Marks a parameter meant to hold one of three strategy strings; retained only in source, so
 * invisible at runtime.
 */
package ad.executor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface StrategyKeys {
    // 竞拍策略
    String BIDDING = "bidding";
    // 非竞拍策略
    String WATERFALL = "waterfall";
    // 填充策略
    String FILL = "fill";
}
