/*
 * Declares an empty final holder class with no members.
 */
package com.albevo.player.v2.widget.redpacket.utils;

public final class RedPacketConstants {
}
