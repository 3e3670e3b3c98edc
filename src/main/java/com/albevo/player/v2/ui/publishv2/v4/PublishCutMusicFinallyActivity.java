package com.albevo.player.v2.ui.publishv2.v4;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;

/** The finally screen for a song cut from a chosen file (drafts of handle type 16). */
public class PublishCutMusicFinallyActivity extends PublishFinallyActivity {

    public static Intent createIntent(Context context, ArrayList<EditMediaInfo> list) {
        return newIntent(context, list).setClass(context, PublishCutMusicFinallyActivity.class);
    }
}
