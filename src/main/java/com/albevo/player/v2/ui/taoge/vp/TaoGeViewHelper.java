/*
 * Static methods that mirror each TaoGeView callback, each taking the view as its first argument
 * along with the result or error.
 */
package com.albevo.player.v2.ui.taoge.vp;

import app.playlist.model.SeekInfo;

import java.util.List;

public final class TaoGeViewHelper {

    public static void showSearchResult(TaoGeView view, SeekInfo data) {
    }

    public static void showSearchError(TaoGeView view, Throwable error) {
    }

    public static void showList(TaoGeView view, List data) {
    }

    public static void showListError(TaoGeView view, Throwable error) {
    }
}
