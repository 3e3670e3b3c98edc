/*
 * Declares an empty final class with no members or behavior.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

public final class ShortVideoPlaceholderA {
}
