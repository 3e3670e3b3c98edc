/*
 * Source-retained parameter annotation naming two ad style strings, one for launch and one for
 * interstitial display.
 */
package ad.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface AdStyle {
    String STYLE_LAUNCH = "style_launch";
    String STYLE_INTERSTITIAL = "style_interstitial";
}
