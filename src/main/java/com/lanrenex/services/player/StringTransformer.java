/*
 * Declares a single-method hook that maps one string to another.
 */
package com.lanrenex.services.player;

public interface StringTransformer {
    String transform(String origin);
}
