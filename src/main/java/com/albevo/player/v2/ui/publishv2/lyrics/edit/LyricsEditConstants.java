/*
 * Declares an empty final class with no fields or methods.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

public final class LyricsEditConstants {}
