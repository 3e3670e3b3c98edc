/*
 * Fragment base that ties a PlayerFacade listener to the view lifecycle rather than to the
 * fragment's own. When isPlayerListenerEnabled is true, the listener object is created once in
 * onCreate and added each time a view is created. It is removed in onDestroyView, or earlier in
 * onPause when the host activity is finishing. playerListenerRegistered ensures that each add is
 * matched by at most one remove.
 */
package com.albevo.player.v2.uicore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.ui.visible.UserVisibleFragment;

import media.player.PlayerEvent;
import media.player.PlayerListener;

public abstract class PlayerStatusFragment extends UserVisibleFragment {
    private PlayerStatusFragmentListener playerListener;
    /**
     * True between an add in onViewCreated and the first removal that follows it.
     */
    private boolean playerListenerRegistered = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPlayerListenerEnabled()) {
            playerListener = new PlayerStatusFragmentListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isPlayerListenerEnabled() && playerListenerRegistered) {
            PlayerFacade.getInstance().removeListener(playerListener);
            playerListenerRegistered = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlayerListenerEnabled() && getActivity() != null) {
            // A finishing host will not come back, so the listener is removed at pause. The
            // cleared flag then keeps onDestroyView from removing it a second time.
            if (getActivity().isFinishing() && playerListenerRegistered) {
                PlayerFacade.getInstance().removeListener(playerListener);
                playerListenerRegistered = false;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isPlayerListenerEnabled()) {
            // Added again for each new view, which matches the removal in onDestroyView when the
            // view is rebuilt.
            playerListenerRegistered = true;
            PlayerFacade.getInstance().addListener(playerListener);
        }
    }

    /**
     * Read in onCreate, onViewCreated, onPause and onDestroyView, so it must answer the same
     * throughout, because the listener object exists only if this was true in onCreate.
     */
    protected boolean isPlayerListenerEnabled() {
        return false;
    }

    protected String getPlayerListenerName() {
        return "KYPlayerStatusFragment";
    }

    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
    }

    protected void onPlayerUrlChanged(String url) {

    }

    class PlayerStatusFragmentListener implements PlayerListener {
        @Override
        public void onPlayerEvent(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
            onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
        }

        @Override
        public String getName() {
            return getPlayerListenerName();
        }

        @Override
        public void onPlayerMessage(String url) {
            onPlayerUrlChanged(url);
        }
    }
}
