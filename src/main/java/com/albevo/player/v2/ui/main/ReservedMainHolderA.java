/*
 * Empty final class with no fields or methods.
 */
package com.albevo.player.v2.ui.main;

public final class ReservedMainHolderA {
}
