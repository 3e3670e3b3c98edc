package com.albevo.player.v2.third.ad;

/**
 * The ad position request callback under the name used where a class has its own AdLoadCallback.
 */
public interface AdRequestCallback extends AdLoadCallback {
}
