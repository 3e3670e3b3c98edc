/*
 * The contract for anything that supplies a title and a description as strings.
 */
package com.albevo.player.v2.business.h5.model;

public interface TextProvider {

    String getTitle();

    String getDesc();
}
