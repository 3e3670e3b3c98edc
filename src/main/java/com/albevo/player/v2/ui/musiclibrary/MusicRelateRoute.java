/*
 * Handles the "/musicRelate" route. open turns a music item into a route request, and route turns
 * the request into an activity launch. Local items are passed by title and others by code. route
 * copies URI query parameters into the bundle, requires a code or a name, and picks between two
 * activity classes using ResemblanceHelper.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.music.feedv2.resemblance.ResemblanceHelper;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import router.Route;
import util.StringUtils;

@Route(locations = "/musicRelate")
public class MusicRelateRoute extends BaseRouteHandler {

    public static final String CODE_KEY = "code";
    public static final String NAME_KEY = "name";

    /**
     * A null item does nothing. Only one of the two keys is set, chosen by whether the item is
     * local.
     */
    public static void open(Context context, MusicItem feedModel) {
        if (feedModel == null) {
            return;
        }
        RouteBuilder builder = new RouteBuilder(context, "/musicRelate");
        String name = feedModel.getTitle();
        if (feedModel.isLocal()) {
            builder.withString(NAME_KEY, name);
        } else {
            builder.withString(CODE_KEY, feedModel.getCode());
        }
        builder.navigate();
    }

    /**
     * With no bundle the request is dropped without any message.
     */
    @Override
    protected void route(CompassRequest needle) {
        Bundle bundle = needle.getBundle();
        if (bundle == null) {
            return;
        }
        // Query parameters overwrite bundle values with the same key. Android's Uri throws
        // UnsupportedOperationException for non-hierarchical URIs; that case is logged and the
        // bundle is used as it was.
        try {
            for (String name : needle.getUri().getQueryParameterNames()) {
                String value = needle.getUri().getQueryParameter(name);
                needle.getBundle().putString(name, value);
            }
        } catch (UnsupportedOperationException exception) {
            exception.printStackTrace();
        }

        String code = bundle.getString(CODE_KEY);
        String name = bundle.getString(NAME_KEY);
        // With neither a code nor a name, there is nothing to look up, so a toast is shown and no
        // screen opens.
        if (StringUtils.isEmpty(code)
                && StringUtils.isEmpty(name)) {
            ToastUtils.show(needle.getContext(), R.string.video_push_error);
            return;
        }
        Context context = needle.getContext();
        Intent intent;
        // Both target activities receive the same two extras. Either extra may be null when only
        // the other was supplied.
        if (ResemblanceHelper.isEnabled()) {
            intent = new Intent(context, MusicRelateActivity.class);
        } else {
            intent = new Intent(context, MusicRelateActivityV2.class);
        }
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(NAME_KEY, name);
        context.startActivity(intent);
    }
}
