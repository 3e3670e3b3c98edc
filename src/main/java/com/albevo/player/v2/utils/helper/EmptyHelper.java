/*
 * Final class with no members, state or behaviour.
 */
package com.albevo.player.v2.utils.helper;

final public class EmptyHelper {
}
