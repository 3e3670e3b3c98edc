package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the SDK's lucky-draw page: its reward server is not part of this app, so there is nothing to draw.
 */
public class LuckyDrawActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Lucky draw is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
