package com.albevo.player.dialog;

/**
 * View side of MediaListModel: the color ring page address, or the reason none was found.
 */
public interface RetrofitClient {
    void showContent(String url);

    void showError(String errorMessage);
}
