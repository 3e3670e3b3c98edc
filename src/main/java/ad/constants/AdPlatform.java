package ad.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告平台枚举
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface AdPlatform {
    /**
     * 广点通
     */
    String GDT = "gdt";

    /**
     * 穿山甲
     */
    String OCEAN_ENGINE = "ocean_engine";

    /**
     * 快手
     */
    String KS = "ks";

    /**
     * The constant name and its string differ, so search by the value "albevo".
     */
    String IN_HOUSE = "albevo";

    /**
     * 百度
     */
    String BAIDU = "baidu";

    /**
     * Sigmob
     */
    String SIGMOB = "sigmob";

    /**
     * JAD
     */
    String JAD = "jad";

    String YKY = "yky";

    /**
     * 小米
     */
    String XIAOMI = "xiaomi";

    String QM = "qm";

    /**
     * 友盟
     */
    String UM = "um";

    /**
     * 欧珀
     */
    String OPPO = "oppo";

    String VIVO = "vivo";

    /**
     * 华为
     */
    String HUAWEI = "huawei";

    /**
     * mintergral
     */
    String MINTEGRAL = "Mintegral";

    /**
     * This value and MINTEGRAL's start with a capital letter, unlike the rest. String.equals is
     * case-sensitive.
     */
    String BEIZI = "Beizi";
}
