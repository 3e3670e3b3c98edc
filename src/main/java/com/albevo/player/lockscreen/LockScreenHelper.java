/*
 * Empty final class with no fields or methods, so it provides no behaviour.
 */
package com.albevo.player.lockscreen;

public final class LockScreenHelper {

}
