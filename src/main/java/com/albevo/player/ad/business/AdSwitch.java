package com.albevo.player.ad.business;

import util.StringUtils;

/**
 * Ad switches that the ad config hands out at run time.
 */
public class AdSwitch {

    /**
     * The hot-start splash group on the lock screen, from the config's splash lock AB value:
     * group "a" requests no ad, group "b" loads one but does not enter the splash.
     */
    public static final LockStrategy lockStrategy = new LockStrategy();

    public static class LockStrategy {
        private volatile String splashLockAb;

        public void setSplashLockAb(String splashLockAb) {
            this.splashLockAb = splashLockAb;
        }

        public boolean isStrategyA() {
            return StringUtils.equals(splashLockAb, "a");
        }

        public boolean isStrategyB() {
            return StringUtils.equals(splashLockAb, "b");
        }
    }
}
