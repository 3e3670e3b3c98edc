/*
 * Opens the single-work publish screen with the edited media info in its intent, and reports
 * publish mode 1 wherever the base class asks for it.
 */
package com.albevo.player.v2.ui.publishv2;

import android.content.Context;
import android.content.Intent;

import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;

public class PublishAtlasSingleWorkActivity extends PublishSingleWorkActivity {
    public static Intent createIntent(Context context, EditMediaInfo mediaInfo) {
        Intent intent = new Intent(context, PublishAtlasSingleWorkActivity.class);
        intent.putExtra("EditMediaInfo", mediaInfo);
        return intent;
    }

    @Override
    protected int getPublishMode() {
        return 1;
    }
}
