/*
 * View contract for showing and hiding loading, the loaded profile or its load error, and a medal
 * update or its error.
 */
package profile;

import com.albevo.player.mine.profile.business.model.ProfileData;

public interface ProfileView {

    void showLoading();

    void hideLoading();

    void showProfile(ProfileData data);

    void showLoadError(Throwable throwable);

    void showProfileUpdate(ProfileData.UserMedal medal);

    void showUpdateError(Throwable throwable);
}
