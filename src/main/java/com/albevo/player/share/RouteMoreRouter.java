/*
 * A route handler that turns "/routeMore/..." requests into action strings for the open
 * ShareDialogFragment. handle finds that fragment in the requesting activity, rebuilds the full
 * path from the URI host and path, and maps the path to an action name. dispatchAction then either
 * forwards the action to onShareItemClick or, when the action needs the network and there is no
 * connection, shows a failure toast. A request that finds no such fragment is dropped.
 */
package com.albevo.player.share;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import router.Route;
import util.StringUtils;

/**
 * Each location listed here needs a matching case in handle. A location with no case falls to
 * default and does nothing.
 */
@Route(locations = {"/routeMore/simple", "/routeMore/collect", "/routeMore/noInterest",
        "/routeMore/like", "/routeMore/download", "/routeMore/praise", "/routeMore/comment",
        "/routeMore/sing", "/routeMore/ringTone", "/routeMore/colorBell", "/routeMore/feedback",
        "/routeMore/report", "/routeMore/recommend", "/routeMore/close", "/routeMore/related",
        "/routeMore/top", "/routeMore/cancelTop", "/routeMore/delete", "/routeMore/timeOff",
        "/routeMore/delSongSheet"})
public class RouteMoreRouter extends BaseRouteHandler {
    /**
     * 是否拦截网络
     */
    public static final String interceptNetKey = "interceptNet";

    @Override
    protected void handle(CompassRequest request) {
        ShareDialogFragment fragment = null;
        // The fragment is looked up by RouteMoreFragment.TAG and cast to ShareDialogFragment, so
        // only an AppCompatActivity context can reach it. Any other context ends the request
        // without effect.
        if (request.getContext() != null && request.getContext() instanceof AppCompatActivity) {
            fragment = (ShareDialogFragment) ((AppCompatActivity) request.getContext())
                    .getSupportFragmentManager()
                    .findFragmentByTag(RouteMoreFragment.TAG);
        }
        if (fragment == null) {
            return;
        }

        String host = request.getUri().getHost();
        String path = request.getUri().getPath();
        // When the first segment lands in the host, as with host "routeMore" and path "/like", the
        // path is rebuilt as "/routeMore/like" to match the cases below. With no host, the path is
        // used as it is.
        if (!StringUtils.isEmpty(host)) {
            path = "/" + host + path;
        }

        // simple, close and timeOff pass false and so run even with no connection; every other
        // action here requires one, and like requires one unless the request turns the check off.
        switch (path) {
            case "/routeMore/simple":
                dispatchAction(fragment, "simple", false);
                break;
            case "/routeMore/collect":
                dispatchAction(fragment, "add_song_sheet", true);
                break;
            case "/routeMore/noInterest":
                dispatchAction(fragment, "no_interest", true);
                break;
            case "/routeMore/like":
                Bundle bundle = request.getBundle();
                // A missing bundle, or one without the key, keeps the network check. Passing false
                // for interceptNet lets a like go through with no connection.
                dispatchAction(fragment, "like", bundle == null || bundle.getBoolean(interceptNetKey, true));
                break;
            case "/routeMore/download":
                dispatchAction(fragment, "download", true);
                break;
            case "/routeMore/praise":
                dispatchAction(fragment, "praise", true);
                break;
            case "/routeMore/comment":
                dispatchAction(fragment, "comment", true);
                break;
            case "/routeMore/sing":
                dispatchAction(fragment, "sing", true);
                break;
            case "/routeMore/ringTone":
                dispatchAction(fragment, "set_ring", true);
                break;
            case "/routeMore/colorBell":
                dispatchAction(fragment, "normal_set_color_ring", true);
                break;
            case "/routeMore/feedback":
                dispatchAction(fragment, "feedback", true);
                break;
            case "/routeMore/report":
                dispatchAction(fragment, "report", true);
                break;
            case "/routeMore/recommend":
                dispatchAction(fragment, "recommend", true);
                break;
            case "/routeMore/close":
                dispatchAction(fragment, "close", false);
                break;
            case "/routeMore/related":
                dispatchAction(fragment, "related", true);
                break;
            case "/routeMore/top":
                dispatchAction(fragment, "top", true);
                break;
            case "/routeMore/cancelTop":
                dispatchAction(fragment, "cancel_top", true);
                break;
            case "/routeMore/delete":
                dispatchAction(fragment, "delete", true);
                break;
            case "/routeMore/timeOff":
                dispatchAction(fragment, "timing_stop", false);
                break;
            case "/routeMore/delSongSheet":
                dispatchAction(fragment, "del_song_sheet", true);
                break;
            default:
                break;
        }
    }

    private void dispatchAction(ShareDialogFragment fragment, String action, boolean netChecked) {
        // Connectivity is read on every call but only matters when netChecked is true. In that
        // case, with no connection, the user sees the http_operate_failed toast and the fragment
        // is not told of the action.
        boolean isNetConnected = NetworkUtils.isConnected(fragment.getContext());
        if (isNetConnected || !netChecked) {
            fragment.onShareItemClick(action);
        } else {
            ToastUtils.show(fragment.getContext(), R.string.http_operate_failed);
        }
    }
}
