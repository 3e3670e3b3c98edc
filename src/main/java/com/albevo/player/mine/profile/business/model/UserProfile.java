package com.albevo.player.mine.profile.business.model;

/**
 * The logged-in user's profile, as LoginService returns it.
 */
public class UserProfile {
}
