/*
 * Opens the search screen from the game view's host activity with source 1. Any URI on this host
 * is accepted.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.router.UriHandler;
import com.cmcm.cmgame.search.CmSearchActivity;

/**
 * search: 进入搜索界面
 */
public class SearchHandler implements UriHandler {
    @Override
    public void handle(Context context, Uri uri) {
        // Nothing is started when there is no host activity.
        if (GameView.getHostActivity() != null) {
            Intent intent = new Intent(context, CmSearchActivity.class);
            intent.putExtra("source", 1);
            // Started from the host activity, not the passed context, which only builds the
            // Intent.
            GameView.getHostActivity().startActivity(intent);
            // Passing 0 for both animations shows the screen with no transition.
            GameView.getHostActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean canHandle(Uri uri) {
        return true;
    }
}
