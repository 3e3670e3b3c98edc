/*
 * Declares an empty final class with no fields or methods.
 */
package com.albevo.player.v2.ui.main.settings;

public final class ReservedSettingsB {
}
