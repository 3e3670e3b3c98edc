/*
 * Holds one app-wide list of listeners and passes profile updates to them. Callers register with
 * addListener, and notifyProfileUpdated hands the given ProfileModel to each registered listener
 * in the order they were added. The instance is created by the holder class when getInstance is
 * first called.
 */
package com.albevo.player.mine.profile.helper;

import com.albevo.player.mine.login.business.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileUpdateManager {

    private List<ProfileUpdateListener> listeners = new ArrayList<>();

    private ProfileUpdateManager() {

    }

    /**
     * Adding an object that is already registered does nothing, so each listener receives an
     * update once.
     */
    public void addListener(ProfileUpdateListener updateProfileListener) {
        if (!listeners.contains(updateProfileListener)) {
            listeners.add(updateProfileListener);
        }
    }

    public void notifyProfileUpdated(ProfileModel profileModel) {
        // The loop runs over the live list, so callbacks must not add or remove listeners while it
        // runs, or the iterator throws ConcurrentModificationException.
        for (ProfileUpdateListener listener : listeners) {
            listener.onProfileUpdated(profileModel);
        }
    }

    public void removeListener(ProfileUpdateListener updateProfileListener) {
        if (listeners.contains(updateProfileListener)) {
            listeners.remove(updateProfileListener);
        }
    }

    public static ProfileUpdateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static ProfileUpdateManager instance = new ProfileUpdateManager();

        static ProfileUpdateManager getInstance() {
            return ProfileUpdateManager.InstanceHolder.instance;
        }
    }

    public interface ProfileUpdateListener {
        void onProfileUpdated(ProfileModel profileModel);
    }
}
