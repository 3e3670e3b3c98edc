package com.albevo.player.upgrade;

/**
 * The app-upgrade offer the config layer hands out. No caller reads a field of it yet.
 */
public class UpgradeInfo {
}
