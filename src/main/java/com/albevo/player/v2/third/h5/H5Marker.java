/*
 * Empty final class with no members, usable only as a type reference.
 */
package com.albevo.player.v2.third.h5;

public final class H5Marker {
}
