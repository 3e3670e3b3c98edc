package com.albevo.player.web;

import android.content.Context;
import android.content.Intent;

import com.albevo.player.kyplayer.PlayerFacade;

import router.Route;

@Route(locations = "/extra/colorring")
public class ColorRingWebActivity extends WebActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ColorRingWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }
}
