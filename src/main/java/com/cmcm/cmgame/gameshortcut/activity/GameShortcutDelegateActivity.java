package com.cmcm.cmgame.gameshortcut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ad.common.Credentials;

import com.cmcm.cmgame.router.UriRouter;

/**
 * Where a desktop shortcut of a game lands: opens the shortcut's link (for example
 * cfgame://game?game_id=...) and closes.
 */
public class GameShortcutDelegateActivity extends Activity {
    private static final String EXTRA_SCHEME = "ext_shortcut_scheme";

    public static Intent createIntent(Context context, Credentials credentials) {
        return new Intent(context, GameShortcutDelegateActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_SCHEME, credentials.getAccessToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scheme = getIntent().getStringExtra(EXTRA_SCHEME);
        if (scheme != null) {
            UriRouter.dispatch(this, scheme);
        }
        finish();
    }
}
