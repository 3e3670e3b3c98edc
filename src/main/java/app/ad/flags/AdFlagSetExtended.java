/*
 * Source-only constants covering all 25 pairs of one AdTypeFlags bit (1 to 16) and one
 * AdStateFlags bit (32 to 512). For example, 48 = 32 + 16 and 513 = 512 + 1. Values shared with
 * AdFlagSet carry a _B suffix.
 */
package app.ad.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdFlagSetExtended {
    int FLAG_129_B = 129;
    int FLAG_257_B = 257;
    int FLAG_513 = 513;
    int FLAG_34_B = 34;
    int FLAG_66 = 66;
    int FLAG_130 = 130;
    int FLAG_258 = 258;
    int FLAG_514_B = 514;
    int FLAG_36_B = 36;
    int FLAG_68 = 68;
    int FLAG_132 = 132;
    int FLAG_260 = 260;
    int FLAG_516_B = 516;
    int FLAG_40_B = 40;
    int FLAG_72 = 72;
    int FLAG_136 = 136;
    int FLAG_264 = 264;
    int FLAG_520_B = 520;
    int FLAG_48 = 48;
    int FLAG_80_B = 80;
    int FLAG_144_B = 144;
    int FLAG_272_B = 272;
    int FLAG_528 = 528;
    int FLAG_33 = 33;
    int FLAG_65_B = 65;
}
