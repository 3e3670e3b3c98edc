package com.albevo.player.v2.ui.publishv2.v4;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;

/** The finally screen for works extracted into several songs (drafts of source "17"). */
public class PublishKebabFinallyActivity extends PublishFinallyActivity {

    public static Intent createIntent(Context context, ArrayList<EditMediaInfo> list) {
        return newIntent(context, list).setClass(context, PublishKebabFinallyActivity.class);
    }

    /** The extra holding the music picked for the kebab work (a PublishConfigData). */
    public static final String EXTRA_PUBLISH_DATA = "publish_data";

    public static Intent createIntent(Context context, ArrayList<EditMediaInfo> list, PublishConfigData publishData) {
        return createIntent(context, list).putExtra(EXTRA_PUBLISH_DATA, publishData);
    }
}
