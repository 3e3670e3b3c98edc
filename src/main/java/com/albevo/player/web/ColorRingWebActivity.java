/*
 * Pauses the shared player while a web page is shown and resumes it when the page is destroyed.
 * start saves in an intent extra whether it paused playback, and onDestroy reads that extra back.
 */
package com.albevo.player.web;

import android.content.Context;
import android.content.Intent;

import com.albevo.player.kyplayer.PlayerFacade;

import router.Route;

@Route(locations = "/extra/colorring")
public class ColorRingWebActivity extends WebActivity {

    private static final String EXTRA_PAUSED_PLAYER = "extra_paused_player";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ColorRingWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // The playing state is read before startActivity. The extra then tells onDestroy whether
        // this page caused the pause.
        boolean pausedPlayer = PlayerFacade.getInstance().isPlaying();
        intent.putExtra(EXTRA_PAUSED_PLAYER, pausedPlayer);
        context.startActivity(intent);
        if (pausedPlayer) {
            PlayerFacade.getInstance().toggle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is toggled back only if it was paused here and is not already playing again, so
        // a track started meanwhile is not stopped.
        if (getIntent().getBooleanExtra(EXTRA_PAUSED_PLAYER, false)
                && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }
}
