/*
 * Single callback that delivers a loaded ProfileDetail to the view.
 */
package profile;

import com.albevo.player.mine.profile.business.model.ProfileDetail;

public interface ProfileDataView {
    void onDataLoaded(ProfileDetail detail);
}
