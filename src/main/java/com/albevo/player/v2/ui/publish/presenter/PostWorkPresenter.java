/*
 * Adds no behaviour to MvpPresenter; it only exposes a tag string and the post type constant 6.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.lanrenex.ui.app.mvp.MvpPresenter;

public class PostWorkPresenter extends MvpPresenter {

    public static final String TAG = "PostWorkPresenter";

    public static final String POST_TYPE = "6";

}
