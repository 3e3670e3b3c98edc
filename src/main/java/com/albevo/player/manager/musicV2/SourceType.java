/*
 * Source-only int constants that lint uses to limit an annotated parameter to one of four
 * play-request origins, numbered 0 to 3.
 */
package com.albevo.player.manager.musicV2;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@IntDef({SourceType.SOURCE_A,
        SourceType.SOURCE_B,
        SourceType.SOURCE_C,
        SourceType.SOURCE_D})
@Target({ElementType.PARAMETER})
public @interface SourceType {
    // 正常播放
    int SOURCE_A = 0;
    // 歌词页进入
    int SOURCE_B = 1;
    // 墙纸换歌切歌
    int SOURCE_C = 2;
    // 音频通知栏
    int SOURCE_D = 3;
}
