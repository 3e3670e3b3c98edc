/*
 * Source-only int constants that lint uses to limit an annotated parameter to one of three
 * playback modes, numbered 0 to 2.
 */
package com.albevo.player.manager.musicV2;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ActionType.ACTION_A,
        ActionType.ACTION_B,
        ActionType.ACTION_C})
@Target({ElementType.PARAMETER})
public @interface ActionType {
    // 正常下一曲的播放方式
    int ACTION_A = 0;
    // 单曲循环
    int ACTION_B = 1;
    // 列表循环
    int ACTION_C = 2;
}
