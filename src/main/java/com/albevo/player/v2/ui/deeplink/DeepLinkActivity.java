/*
 * Receives VIEW intents, forwards the link to PortalActivity both as an intent extra and through
 * the DeepLinkManager singleton, and then closes itself without showing a screen of its own.
 */
package com.albevo.player.v2.ui.deeplink;

import com.albevo.player.services.base.DeepLinkManager;
import util.StringUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.albevo.player.v2.ui.main.PortalActivity;

public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Extra key for the raw link string; UMShareDeepLinkActivity also uses it when it opens
     * PortalActivity.
     */
    public static final String deepLinkUrlKey = "deep_link_url";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (StringUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            Uri uri = intent.getData();
            // every link except albevo://auth/faceResult is handed to the main screen
            if (uri == null || !StringUtils.equals(uri.getHost(), "auth")
                    || !StringUtils.equals(uri.getScheme(), "albevo")
                    || !StringUtils.equals(uri.getPath(), "/faceResult")) {
                Intent in = PortalActivity.createIntent(this);
                in.putExtra(deepLinkUrlKey, intent.getDataString());
                DeepLinkManager.getInstance().setDeepLink(intent.getDataString());
                startActivity(in);
            }
        }
        // Runs on every path, including non-VIEW intents and the faceResult link, which is dropped
        // here without being forwarded.
        finish();
    }
}
