package com.albevo.player.mine.profile.business.model;

/**
 * The profile page configuration, as ProfileService returns it.
 */
public class ProfileConfig {
}
