package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.cmgame.GameView;

/**
 * A game-center page for one scene (a cube), opened from a card or a link.
 */
public class CubeActivity extends Activity {
    private static final String EXTRA_SCENE = "ext_scene";
    private static final String EXTRA_TITLE = "ext_title";

    public static void startCube(Context context, String scene, String title) {
        Intent intent = new Intent(context, CubeActivity.class)
                .putExtra(EXTRA_SCENE, scene)
                .putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        GameView gameView = new GameView(this);
        setContentView(gameView);
        gameView.show(this, getIntent().getStringExtra(EXTRA_SCENE), title);
    }
}
