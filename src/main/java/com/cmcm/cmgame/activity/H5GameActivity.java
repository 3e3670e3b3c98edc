package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;

/**
 * The game page: plays an H5 game full screen in a WebView.
 */
public class H5GameActivity extends Activity {
    private static final String EXTRA_GAME_ID = "ext_game_id";
    private static final String EXTRA_GAME_NAME = "ext_game_name";
    private static final String EXTRA_GAME_URL = "ext_game_url";
    private static final String EXTRA_SOURCE = "ext_source";

    private WebView webView;
    private String gameId;

    public static Intent createIntent(Context context, GameInfo gameInfo, String source) {
        return new Intent(context, H5GameActivity.class)
                .putExtra(EXTRA_GAME_ID, gameInfo.getGameId())
                .putExtra(EXTRA_GAME_NAME, gameInfo.getName())
                .putExtra(EXTRA_GAME_URL, gameInfo.getH5Game().getH5_game_url())
                .putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        String url = getIntent().getStringExtra(EXTRA_GAME_URL);
        String name = getIntent().getStringExtra(EXTRA_GAME_NAME);
        if (url == null || url.isEmpty()) {
            a_2.notifyGameExit(gameId, 1);
            finish();
            return;
        }
        setTitle(name);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
        new ReportTracker().setAction(1).setGameId(gameId).setGameName(name)
                .setSource(getIntent().getStringExtra(EXTRA_SOURCE)).report();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
            a_2.notifyGameExit(gameId, 0);
        }
        super.onDestroy();
    }
}
