/*
 * Declares an empty final class with no members or behaviour.
 */
package com.albevo.player.mine.profile.helper;

public final class ProfileHelper {
}
