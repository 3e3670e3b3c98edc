package com.albevo.player.v2.ui.publishv2.v4;

import android.content.Context;
import android.content.Intent;

import com.albevo.player.v2.ui.publishv2.PublishMulWorkActivity;

import java.util.ArrayList;

import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;

/**
 * The simplified ("finally") publish screen: the works of the list are published together, as on
 * the multi-work publish screen.
 */
public class PublishFinallyActivity extends PublishMulWorkActivity {

    public static Intent createIntent(Context context, ArrayList<EditMediaInfo> list) {
        return newIntent(context, list).setClass(context, PublishFinallyActivity.class);
    }
}
