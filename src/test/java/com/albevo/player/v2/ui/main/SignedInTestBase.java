package com.albevo.player.v2.ui.main;

import com.albevo.player.mine.login.PhoneLogin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The main screen of a first start (MainScreenTest) with a user signed in by phone, as the tests
 * of a signed-in user's lists and posts begin.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class SignedInTestBase extends MainScreenTest {
    @Before
    public void signIn() {
        PhoneLogin.logIn(activity, backend, "13700137000");
    }
}
