/*
 * Declares an empty final class with no fields or methods.
 */
package com.albevo.player;

public final class Placeholder {
}
