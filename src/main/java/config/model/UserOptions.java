package config.model;

import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The /me/OptionsForNewUser response; GuideAbTest hands it on as the guide's OptionsForNewUserModel.
 */
public class UserOptions extends OptionsForNewUserModel implements HttpMarker {
}
