/*
 * Single callback that receives a loaded FansList.
 */
package profile;

import com.albevo.player.mine.profile.business.model.FansList;

public interface ModelCallback {
    void onModelLoaded(FansList fansList);
}
