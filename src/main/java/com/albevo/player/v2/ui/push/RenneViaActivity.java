/*
 * Short-lived screen that opens a pushed item. onCreate reads the id and optional action from the
 * intent and asks RenneViaPresenter to load the item, and the presenter answers through
 * onMusicLoaded. On success, the loaded items replace the play list and the screen routes on to
 * the media detail page. On failure, it shows a toast. Either way, the activity finishes after
 * that single load.
 */
package com.albevo.player.v2.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import feed.FeedPage;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.navigation.UrlRouter;
import router.Route;
import app.rennevia.RenneViaPresenter;
import app.rennevia.RenneViaView;
import util.ListUtils;

/**
 * 音乐推送
 */
@Route(locations = "/videoDetail")
public class RenneViaActivity extends BaseActivity implements RenneViaView {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_ACTION = "action";
    private String action;

    /**
     * Adds no action extra, so action is null when the load completes.
     */
    public static Intent createIntent(Context context, String musicID) {
        Intent intent = new Intent(context, RenneViaActivity.class);
        intent.putExtra(EXTRA_ID, musicID);
        return intent;
    }

    public static Intent createIntentWithAction(Context context, String musicID, String action) {
        Intent intent = new Intent(context, RenneViaActivity.class);
        intent.putExtra(EXTRA_ID, musicID);
        intent.putExtra(EXTRA_ACTION, action);
        return intent;
    }

    private void showPushError() {
        ToastUtils.show(this, R.string.video_push_error);
        finish();
    }

    @Override
    public void onMusicLoaded(FeedPage data) {
        if (data == null || ListUtils.isEmpty(data.getItems())) {
            showPushError();
        } else {
            String playChannelId = String.valueOf(PlayCounter.getInstance().nextId());
            PlayListController.getInstance().setPlayList(
                    "pushChannel",
                    "pushChannel",
                    playChannelId,
                    data.getItems(), 0,
                    "", "", false);
            RouteBuilder routeBuilder = new RouteBuilder(this, "/meidaDetail");
            routeBuilder.withString(EXTRA_ACTION, action);
            routeBuilder.withTransition(R.anim.anim_no, R.anim.anim_no);
            UrlRouter.route(routeBuilder);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_push_activity);
        String id = getIntent().getStringExtra(EXTRA_ID);
        // Kept in a field because it is only used later, in onMusicLoaded.
        action = getIntent().getStringExtra(EXTRA_ACTION);
        findPresenter(RenneViaPresenter.class).loadMusic(id);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RenneViaPresenter(this)};
    }

}
