/*
 * Callbacks reporting a login failure or delivering a profile model.
 */
package profile;

import com.albevo.player.mine.login.business.model.ProfileModel;

public interface LoginProfileView {
    void onLoginFailed();

    void onLoginProfile(ProfileModel profileModel);
}
