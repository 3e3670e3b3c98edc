/*
 * Extends the local audio picker so that picking a track opens a multi-image picker instead of
 * returning a result, and carries the track and four launch extras along. The extras are read once
 * in onCreate and forwarded unchanged. When an h5 callback is present, the screen also listens for
 * a publish-success event and closes itself when one arrives.
 */
package com.albevo.player.v2.ui.publishv2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.publishv2.boxing.PublishAtlasBoxingActivity;
import com.lanrenex.base.livemirror.LiveMirror;

import router.Route;
import util.StringUtils;

@Route(
        locations = "/extract/atlas/audio",
        interceptors = {LoginRequiredInterceptor.class}
)
public class PublishAtlasAudioSelectActivity extends PublishLocalAudioSelectActivity {
    private String h5Callback;
    private String topicId;
    private String defaultCityCode;
    private String defaultProvinceCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getStringExtra("topicId");
        h5Callback = getIntent().getStringExtra("h5_callback");
        defaultCityCode = getIntent().getStringExtra("default_city_code");
        defaultProvinceCode = getIntent().getStringExtra("default_province_code");
        // The success listener is registered only for launches that carry a non-empty h5 callback;
        // other launches stay open after publishing.
        if (StringUtils.isNotEmpty(h5Callback)) {
            LiveMirror.getInstance().observe(PublishAtlasAudioSelectActivity.this, "publish_work_success", PublishWorkResult.class, new Observer<PublishWorkResult>() {
                @Override
                public void onChanged(PublishWorkResult h5UploadResult) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onAudioMediaPicked(AudioMedia itemData) {
        BoxingConfig smallImageReviewConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .G(R.drawable.shape_publish_boxing_unchecked)
                .E(R.drawable.shape_publish_boxing_checked)
                .D(31);
        Intent intent = Boxing.of(smallImageReviewConfig)
                .withIntent(this, PublishAtlasBoxingActivity.class)
                .getIntent();
        // These keys match the ones read in onCreate, so the next screen receives the values under
        // the same names, null values included.
        intent.putExtra("audioMedia", itemData);
        intent.putExtra("topicId", topicId);
        intent.putExtra("h5_callback", h5Callback);
        intent.putExtra("default_city_code", defaultCityCode);
        intent.putExtra("default_province_code", defaultProvinceCode);
        startActivity(intent);
        // The player is null once onPause has released it while finishing. Otherwise the preview
        // stops and the highlighted row resets, so coming back shows nothing playing.
        if (audioPlayer != null) {
            audioPlayer.pause();
            clearSelection();
        }
    }
}
