/*
 * Names the ad placement strings passed as parameters. Being a source-retained annotation, it
 * leaves nothing in class files, and callers use its constants directly.
 */
package ad.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告位枚举
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface AdPlacement {
    String REWARD_VIDEO = "reward_video";
    String LAUNCH_SCREEN = "launch_screen";
    String FULL_SCREEN = "full_screen";
    String MIX_AD = "mix_ad";

    /**
     * Each prefixed variant below is a separate value, not an alias of its unprefixed form.
     */
    String FEED_AD = "feed_ad";
    String RD_FEED_AD = "rd_feed_ad";
    String INTERSTITIAL_AD = "interstitial_ad";
    String LAUNCH_AD = "launch_ad";
    String MIX_FEED_AD = "mix_feed_ad";
    String RD_INTERSTITIAL_AD = "rd_interstitial_ad";
    String MIX_INTERSTITIAL_AD = "mix_interstitial_ad";
}
