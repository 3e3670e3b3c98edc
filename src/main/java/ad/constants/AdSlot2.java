/*
 * Source-retained parameter annotation listing ad slot strings. It shares several values with the
 * placement constants but adds feed_ad_board and has none of the mix_ entries.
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
public @interface AdSlot2 {
    String LAUNCH_SCREEN = "launch_screen";
    String FULL_SCREEN = "full_screen";
    String FEED_AD = "feed_ad";
    String FEED_AD_BOARD = "feed_ad_board";
    String RD_FEED_AD = "rd_feed_ad";
    String INTERSTITIAL_AD = "interstitial_ad";
    String REWARD_VIDEO = "reward_video";
    String RD_INTERSTITIAL_AD = "rd_interstitial_ad";
}
