/*
 * Lists the template shape names that showOceanEngineInterstitial turns into a view size; as a
 * source-only annotation it enforces nothing.
 */
package com.albevo.player.ad.ui.other;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述 : 模版类型
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface AdModeType {

    String MODE_1_1 = "mode_1_1";
    String MODE_2_3 = "mode_2_3";
    String MODE_3_2 = "mode_3_2";
}
