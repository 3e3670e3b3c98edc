/*
 * Declares an empty final class with no fields or methods.
 */
package com.albevo.player.ad.business.model;

public final class EmptyAdModel {
}
