/*
 * Source-only int constants; each value is one AdTypeFlags bit plus one AdStateFlags bit, for
 * example 65 = 64 + 1 and 272 = 256 + 16.
 */
package app.ad.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdFlagSet {
    int FLAG_65 = 65;
    int FLAG_129 = 129;
    int FLAG_257 = 257;
    int FLAG_34 = 34;
    int FLAG_514 = 514;
    int FLAG_36 = 36;
    int FLAG_516 = 516;
    int FLAG_40 = 40;
    int FLAG_520 = 520;
    int FLAG_80 = 80;
    int FLAG_144 = 144;
    int FLAG_272 = 272;
}
