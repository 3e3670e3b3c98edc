/*
 * Puts PersonalActivity's screen under a second route that has no login interceptor.
 */
package com.albevo.player.mine.profile.ui.activity;

import router.Route;

@Route(
        locations = {
                "/personalWithouLogin",
        }
)
public class PersonalWithoutLoginActivity extends PersonalActivity {
}
