/*
 * Operations the presenter calls to render a card: header title, action text or icon with its
 * target Uri, divider, game grid, and a visibility check used before refreshing.
 */
package com.cmcm.cmgame.card.threeone;

import android.net.Uri;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface ThreeOneCardView extends CubeView {

    void showTitle(String title);

    void hideDivider();

    void showIcon(String url, Uri uri);

    void showActionText(String text, Uri uri);

    void showGames(List<GameInfo> games);

    boolean isVisible();

}
