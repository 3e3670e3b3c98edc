/*
 * Image picker step for publishing an image set over a chosen audio track. The audio, topic, H5
 * callback and region codes come from the launching intent in onCreate, and onBoxingFinish turns
 * the picked images plus that audio into one EditMediaInfo. The info goes to one of two next
 * screens depending on a persisted setting, and a tracking event records how many images were
 * picked. When an H5 callback is present, this screen closes itself once a publish success event
 * arrives.
 */
package com.albevo.player.v2.ui.publishv2.boxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishAtlasSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishAtlasBoxingActivity extends PublishBoxingActivity {

    /**
     * Intent extra key under which the launcher must put a Parcelable AudioMedia; without it
     * onBoxingFinish does nothing.
     */
    public static final String AUDIO_MEDIA_KEY = "audioMedia";

    private String topicId;
    private String h5Callback;
    private AudioMedia audioMedia;
    private String defaultCityCode;
    private String defaultProvinceCode;

    @Override
    public void onBoxingFinish(Intent intent, @Nullable List<BaseMedia> selectedMedia) {
        // Both checks return before any work, so with no audio or no picked images the screen
        // stays as it is and nothing is tracked.
        if (audioMedia == null) {
            return;
        }
        if (ListUtils.isEmpty(selectedMedia)) {
            return;
        }
        // Unlike the base class, this neither sets a result nor finishes, so the picker stays
        // below the next screen.
        String userName = AccountManager.getInstance2().getNickname();
        List<PublishMediaItem> uriList = new ArrayList<>();
        for (BaseMedia baseMedia : selectedMedia) {
            PublishMediaItem publishMediaItem = new PublishMediaItem();
            publishMediaItem.setPath(baseMedia.c());
            // Each picked media becomes an item with type 1, in the order the picker returned
            // them.
            publishMediaItem.setType(1);
            uriList.add(publishMediaItem);
        }
        EditMediaInfo editMediaInfo = EditMediaInfo.create(
                audioMedia.c(),
                userName,
                uriList,
                2,
                audioMedia.v(),
                audioMedia.c(),
                audioMedia.s());
        editMediaInfo.setTopicId(topicId);
        editMediaInfo.setH5CallBack(h5Callback);
        editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_ATLAS_AUDIO);
        editMediaInfo.setSource(PublishHelperPresenter.getSourceType(11));
        // The recommend id is set only when present, so otherwise the EditMediaInfo default stays.
        if (StringUtils.isNotEmpty(audioMedia.o())) {
            editMediaInfo.setRecommendPublishId(audioMedia.o());
        }
        editMediaInfo.setCityCode(defaultCityCode);
        editMediaInfo.setProvinceCode(defaultProvinceCode);
        editMediaInfo.setDefaultSelected(audioMedia.x());
        // If the persisted settings object is missing, the flow falls back to the single-work
        // screen; the simple flow takes a one-item list.
        PublishSpPersistent temp = PersistentManager.getInstance().get(PublishSpPersistent.class);
        if (temp != null && temp.isPublishSimplyEnabled()) {
            ArrayList<EditMediaInfo> selectedMedias = new ArrayList<>();
            selectedMedias.add(editMediaInfo);
            startActivity(PublishFinallyActivity.createIntent(this, selectedMedias));
        } else {
            startActivity(PublishAtlasSingleWorkActivity.createIntent(this, editMediaInfo));
        }

        // remarks holds the number of picked images, e.g. 3 for three images.
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title",getString(R.string.track_page_title_select_pic));
        trackMap.put("remarks", ListUtils.size(uriList));
        trackMap.put("music_id", PublishTrackUtils.getPublishSourceId());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_select_pic_sure),trackMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.topicId = getIntent().getStringExtra("topicId");
        this.h5Callback = getIntent().getStringExtra("h5_callback");
        this.audioMedia = getIntent().getParcelableExtra(AUDIO_MEDIA_KEY);
        this.defaultCityCode = getIntent().getStringExtra("default_city_code");
        this.defaultProvinceCode = getIntent().getStringExtra("default_province_code");

        // The observer is tied to this activity's lifecycle, and any success event finishes the
        // screen whatever its payload.
        if (StringUtils.isNotEmpty(h5Callback)) {
            LiveMirror.get()
                    .observe(
                            this,
                            "publish_work_success",
                            PublishWorkResult.class,
                            new Observer<PublishWorkResult>() {
                                @Override
                                public void onChanged(PublishWorkResult h5UploadResult) {
                                    finish();
                                }
                            }
                    );
        }
    }
}
