/*
 * Holds one app-wide list of listeners and passes follow or unfollow events to them. Callers
 * register with addListener, and a call to notifyFollowChanged hands the new followed flag and the
 * user item to each registered listener in the order they were added. The single instance is
 * created by the holder class when getInstance is first called.
 */
package com.albevo.player.mine.profile.helper;

import com.albevo.player.mine.login.business.model.PagedModel;

import java.util.ArrayList;
import java.util.List;

public class FollowUserManager {

    private List<FollowUserListener> listeners = new ArrayList<>();

    private FollowUserManager() {

    }

    /**
     * The contains check keeps the list free of duplicates, so registering the same object twice
     * still gives it one callback per event.
     */
    public void addListener(FollowUserListener followUserListener) {
        if (!listeners.contains(followUserListener)) {
            listeners.add(followUserListener);
        }
    }

    public void notifyFollowChanged(boolean followed, PagedModel.UserItem userItem) {
        // The loop runs over the live ArrayList, so a listener must not add or remove listeners
        // from inside onFollowChanged, or the iterator throws ConcurrentModificationException.
        for (FollowUserListener listener : listeners) {
            listener.onFollowChanged(followed, userItem);
        }
    }

    public void removeListener(FollowUserListener followUserListener) {
        if (listeners.contains(followUserListener)) {
            listeners.remove(followUserListener);
        }
    }

    public static FollowUserManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static FollowUserManager instance = new FollowUserManager();

        static FollowUserManager getInstance() {
            return FollowUserManager.InstanceHolder.instance;
        }
    }


    public interface FollowUserListener {
        void onFollowChanged(boolean followed, PagedModel.UserItem userItem);
    }
}
