/*
 * Final class with no members; only its implicit public constructor exists.
 */
package com.albevo.player.v2.third.track;

public final class TrackSupport {
}
