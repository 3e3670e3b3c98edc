/*
 * Empty final class with no members; nothing in the shown code uses it.
 */
package com.albevo.player.v2.ui.modules.music;

public final class MusicModuleMarker {
}
