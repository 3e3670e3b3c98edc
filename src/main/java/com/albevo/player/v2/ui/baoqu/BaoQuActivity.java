/*
 * Screen that shows a game, chosen by an optional "gameId" intent extra, and registers itself with
 * the static a_2 calls on create and releases them on destroy. Through the z3 callback it pauses
 * the shared PlayerFacade at one action and toggles it back at later actions only if it had been
 * playing, so the user's audio resumes where it was. The d2 callback closes the screen.
 */
package com.albevo.player.v2.ui.baoqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.d_2;
import com.cmcm.cmgame.g_2;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

public class BaoQuActivity extends BaseActivity implements g_2, d_2 {

    private static final String GAME_ID_EXTRA = "gameId";
    /**
     * Set at action 1 in z3 and read at actions 3 or 4, so it carries the player state across
     * these calls.
     */
    private boolean wasPlayingBeforeAd;

    /**
     * Puts the id under GAME_ID_EXTRA, which onCreate reads back from the same intent.
     */
    public static void start(Context context, String gameId) {
        Intent intent = new Intent(context, BaoQuActivity.class);
        intent.putExtra(GAME_ID_EXTRA, gameId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoqu_game);
        String gameId = getIntent().getStringExtra(GAME_ID_EXTRA);
        // A non-empty id goes through the a_2 calls; a null or empty id instead hands this
        // activity to the GameView from the layout.
        if (StringUtils.isNotEmpty(gameId)) {
            a_2.k();
            a_2.G(gameId);
            a_2.B(this);
        } else {
            ((GameView) findViewById(R.id.gameView)).s(this);
        }
        // Runs on both branches above.
        a_2.x(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2.o();
        a_2.s();
    }

    @Override
    public void z3(String gameId, int adType, int adAction, String adChannel) {
        if (adType == 1 || adType == 4) {
            if (adAction == 1) {
                // The assignment inside the condition stores whether playback was running at that
                // moment, so the toggle only pauses a player that was playing.
                if (wasPlayingBeforeAd = PlayerFacade.getInstance().isPlaying()) {
                    PlayerFacade.getInstance().toggle();
                }
            } else if (adAction == 3 || adAction == 4) {
                // Toggles back only when the earlier action-1 call found the player playing.
                if (wasPlayingBeforeAd) {
                    PlayerFacade.getInstance().toggle();
                }
            }
        }
    }

    @Override
    public void d2(String gameId, int reason) {
        // Closes the screen whatever reason value arrives.
        finish();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }
}
