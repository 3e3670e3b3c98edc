/*
 * Handles the tools dialog routes by opening the publish entrance screen, after a teenager-mode
 * check. All four route locations take the same path. Before starting the activity, it sets the
 * tracking task title from the request extras and clears the publish source id unless one was
 * marked as set.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

@Route(locations = {"/dialog/tools", "/dialog/tools/audio", "/dialog/tools/video", "/dialog/tools/online"})
public class ToolsDialogRouter extends BaseRouteHandler {
    public static final String TASK_TITLE = "taskTitle";

    @Override
    protected void handle(CompassRequest needle) {
        //青少年模式拦截
        Context context = needle.getContext();
        // When teenager mode takes over, a tracking click is sent and nothing else is opened.
        if (TeenagerModeHelper.INSTANCE.enterIfEnabled(context)) {
            TrackHelper.trackClick(
                    context.getString(R.string.track_teenager_mode_dialog),
                    context.getString(R.string.track_teenager_mode_personal),
                    ""
            );
            return;
        }

        Bundle bundle = needle.getExtras();
        if (bundle != null){
            // A missing bundle sets the title to null, so a title from an earlier entry is not
            // carried over.
            PublishTrackUtils.setTaskTitle(bundle.getString(TASK_TITLE));
        } else {
            PublishTrackUtils.setTaskTitle(null);
        }
        // The set-flag is read before resetPublishSourceSet runs, so a source id marked just
        // before this call survives this one entry.
        if (!PublishTrackUtils.isPublishSourceSet()) {
            PublishTrackUtils.setPublishSourceId(null);
        }
        PublishTrackUtils.resetPublishSourceSet();
        Intent intent = new Intent(needle.getContext(), PublishEntranceActivity.class);
        // The whole request bundle, which may be null, is passed on under "bundle".
        intent.putExtra("bundle", bundle);
        needle.getContext().startActivity(intent);
    }
}
