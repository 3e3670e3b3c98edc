/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.albevo.player.media;

public final class MediaPlaceholder {
}
