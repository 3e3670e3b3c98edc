/*
 * Source-retained parameter annotation whose two string constants name the large and middle image
 * sizes.
 */
package ad.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告相关的枚举
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ImageSize {
    String LARGE_IMG = "large_img";
    String MIDDLE_IMG = "middle_img";
}
