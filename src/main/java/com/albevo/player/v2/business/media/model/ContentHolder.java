/*
 * Exposes a content value of type D together with a name.
 */
package com.albevo.player.v2.business.media.model;

public interface ContentHolder<D> {
    D getContent();
    String getName();
}
