/*
 * Final class that groups short-video constants, with no members declared.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

public final class ShortVideoConstants {
}
