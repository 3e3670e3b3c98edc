/*
 * An empty final class with no members.
 */
package com.albevo.player.services.base;

public final class DeviceConstants {
}
