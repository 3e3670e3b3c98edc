/*
 * Source-only marker for parameters, discarded at compilation.
 */
package ad.executor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 执行器参数，及Value 定义
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ParamKeys {
    String HB = "hb";
    String WF = "wf";
    /**
     * Constants are implicitly public static final, so callers use ParamKeys.PRICE directly.
     */
    String PRICE = "price";
    String SPEED = "speed";
}
