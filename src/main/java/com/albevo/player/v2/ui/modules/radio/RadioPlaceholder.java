/*
 * Final class with no members, fields or behaviour of its own.
 */
package com.albevo.player.v2.ui.modules.radio;

public final class RadioPlaceholder {
}
