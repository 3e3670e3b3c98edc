/*
 * Callbacks delivering loaded profile page data or telling the view to refresh.
 */
package profile;

import com.albevo.player.mine.profile.business.model.ProfilePageData;

public interface ProfileInfoView {
    void onInfoLoaded(ProfilePageData data);

    void onRefresh();
}
