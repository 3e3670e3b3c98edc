package com.albevo.player.mine.profile.business.model;

/**
 * The activity entry shown on the profile page, as ProfileService returns it.
 */
public class ActivityInfo {
}
