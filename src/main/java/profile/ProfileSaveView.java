/*
 * Callbacks around a save, with start and end signals plus either the saved detail or an error.
 */
package profile;

import com.albevo.player.mine.profile.business.model.ProfileDetail;

public interface ProfileSaveView {

    void onSaveStart();

    void onSaved(ProfileDetail data);

    void onError(Throwable error);

    void onSaveEnd();
}
