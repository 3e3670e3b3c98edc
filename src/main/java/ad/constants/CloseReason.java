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
public @interface CloseReason {
    /**
     * 被动关闭广告
     */
    String PASSIVE_CLOSE = "passive_close";

    /**
     * 主动关闭广告
     */
    String INITIATIVE_CLOSE = "initiative_close";
}
