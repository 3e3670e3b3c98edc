/*
 * Launch activity that passes two boolean extras to UMShareDeepLinkHelper and acts on its
 * callback: onLink opens PortalActivity with the resolved link, and onFinish just closes. Both
 * paths end by finishing the activity.
 */
package com.albevo.player.v2.ui.deeplink;

import util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.albevo.player.v2.ui.main.PortalActivity;

public class UMShareDeepLinkActivity extends AppCompatActivity {

    private static final String logTag = "UMShareDeepLinkActivity";
    private static final String installParamsExtra = "getInstallParams";
    private static final String startMyselfExtra = "keyIsStartMyself";

    /**
     * A null or empty link still opens PortalActivity, only without the deep-link extra; the
     * helper sends "" on a first start when isStartMyself is false.
     */
    private void openDeepLink(Activity activity, String uLink) {
        new StringBuilder()
                .append(logTag)
                .append(":uLink=")
                .append(uLink);
        Intent intent = PortalActivity.createIntent(activity);
        if (StringUtils.isNotEmpty(uLink)) {
            intent.putExtra(DeepLinkActivity.deepLinkUrlKey, uLink);
        }
        startActivity(intent);
        this.finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags default to false when the extra is absent, which makes the helper read the
        // persisted first-start flag.
        boolean isNeedGetInstallParams = getIntent().getBooleanExtra(installParamsExtra, false);

        boolean isStartMyselfParams = getIntent().getBooleanExtra(startMyselfExtra, false);

        UMShareDeepLinkHelper umShareDeepLinkHelper = new UMShareDeepLinkHelper(this, new UMShareDeepLinkHelper.DeepLinkCallback() {
            @Override
            public void onFinish() {
                UMShareDeepLinkActivity.this.finish();
            }

            @Override
            public void onLink(String uLink) {
                openDeepLink(UMShareDeepLinkActivity.this, uLink);
            }
        });
        umShareDeepLinkHelper.handleLaunch(isNeedGetInstallParams, isStartMyselfParams);
    }

}
