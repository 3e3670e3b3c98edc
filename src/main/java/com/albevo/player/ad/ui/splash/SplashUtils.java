/*
 * Declares an empty final class with no members or behavior.
 */
package com.albevo.player.ad.ui.splash;

public final class SplashUtils {
}
