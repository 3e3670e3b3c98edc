/*
 * Marks parameters that take a mode string; kept only in source, never in class files.
 */
package ad.executor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ModeKeys {
    /**
     * Same strings as ParamKeys.HB and ParamKeys.WF.
     */
    String HB = "hb";
    String WF = "wf";

    String MIXED = "mixed";
}
