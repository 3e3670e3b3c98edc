/*
 * Uses the same view-bound PlayerFacade listener scheme as PlayerStatusFragment, built on
 * UserVisibleRefreshFragment. When isPlayerListenerEnabled is true, the listener is created in
 * onCreate and added in onViewCreated. It is removed in onDestroyView, or in onPause when the
 * activity is finishing. playerListenerRegistered prevents a second removal. The default listener
 * name is the same string that PlayerStatusFragment returns.
 */
package com.albevo.player.v2.uicore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.ui.visible.UserVisibleRefreshFragment;

import media.player.PlayerEvent;
import media.player.PlayerListener;

public abstract class PlayerStatusFragmentAlt extends UserVisibleRefreshFragment {
    private PlayerStatusFragmentAltListener playerListener;
    /**
     * Set by each add in onViewCreated and cleared by whichever removal runs first.
     */
    private boolean playerListenerRegistered = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPlayerListenerEnabled()) {
            playerListener = new PlayerStatusFragmentAltListener();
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
            // A finishing activity will not resume, so the listener is dropped at pause instead of
            // at onDestroyView.
            if (getActivity().isFinishing() && playerListenerRegistered) {
                PlayerFacade.getInstance().removeListener(playerListener);
                playerListenerRegistered = false;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per created view, balancing the removal in onDestroyView.
        if (isPlayerListenerEnabled()) {
            playerListenerRegistered = true;
            PlayerFacade.getInstance().addListener(playerListener);
        }
    }

    /**
     * Checked at every lifecycle step. It must stay constant, since the listener exists only if
     * this answered true during onCreate.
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

    /**
     * Forwards each player callback to this fragment's overridable hooks and reports
     * getPlayerListenerName as its name.
     */
    class PlayerStatusFragmentAltListener implements PlayerListener {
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
