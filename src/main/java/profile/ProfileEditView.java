/*
 * Callbacks for updated profile page data, a logout, or any failure as a Throwable.
 */
package profile;

import com.albevo.player.mine.profile.business.model.ProfilePageData;

public interface ProfileEditView {
    void onProfileUpdated(ProfilePageData data);

    void onLogout2();

    void onError(Throwable t);
}
