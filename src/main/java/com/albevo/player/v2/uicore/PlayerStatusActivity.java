/*
 * Activity base that can subscribe to PlayerFacade events and that attaches the global play view
 * and the follow-listen floating helper whenever content is set. A subclass opts in by returning
 * true from isPlayerListenerEnabled. The listener is then added in onCreate and removed in
 * onDestroy. Its callbacks forward to the empty onPlayerStatusChanged and onPlayerUrlChanged hooks
 * under the name returned by getPlayerListenerName.
 */
package com.albevo.player.v2.uicore;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.ui.followlisten.FollowListenGlobalFloatingHelper;
import com.albevo.player.v2.widget.playview.GlobalPlayViewHelper;
import com.lanrenex.ui.app.mvp.MvpActivity;

import media.player.PlayerEvent;
import media.player.PlayerListener;

public abstract class PlayerStatusActivity extends MvpActivity {
    private PlayerStatusListener playerListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPlayerListenerEnabled()) {
            playerListener = new PlayerStatusListener();
            PlayerFacade.getInstance().addListener(playerListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPlayerListenerEnabled()) {
            PlayerFacade.getInstance().removeListener(playerListener);
        }
    }

    /**
     * Must answer the same on every call, because onCreate adds and onDestroy removes under this
     * check and the listener is created only in onCreate.
     */
    protected boolean isPlayerListenerEnabled() {
        return false;
    }

    protected String getPlayerListenerName() {
        return "KYPlayerStatusActivity";
    }

    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
    }

    protected void onPlayerUrlChanged(String url) {

    }

    /**
     * An inner class, so each callback reaches the overridable hooks of the enclosing activity.
     */
    class PlayerStatusListener implements PlayerListener {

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

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (shouldShowPlayView()) {
            GlobalPlayViewHelper.attach(this);
        }
        // Unlike the play view, the floating helper is created for every subclass, once super has
        // installed the content.
        FollowListenGlobalFloatingHelper.createFloatingHelper(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (shouldShowPlayView()) {
            GlobalPlayViewHelper.attach(this);
        }
        FollowListenGlobalFloatingHelper.createFloatingHelper(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (shouldShowPlayView()) {
            GlobalPlayViewHelper.attach(this);
        }
        FollowListenGlobalFloatingHelper.createFloatingHelper(this);
    }

    /**
     * Defaults to true, so all three setContentView overloads attach the global play view unless
     * this is overridden.
     */
    public boolean shouldShowPlayView() {
        return true;
    }
}
