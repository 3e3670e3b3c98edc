/*
 * Source-retained annotation for int fields and parameters recording a load state: zero for none,
 * then first and second.
 */
package ad.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface LoadState {
    int LOAD_NONE = 0;
    int LOAD_FIRST = 1;
    int LOAD_SECOND = 2;
}
