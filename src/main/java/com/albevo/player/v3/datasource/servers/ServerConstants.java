/*
 * Declares a final class with no members, so it cannot be subclassed and holds no constants.
 */
package com.albevo.player.v3.datasource.servers;

public final class ServerConstants {
}
