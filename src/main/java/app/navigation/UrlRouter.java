/*
 * Turns a route string into navigation. Web links go to an in-app /web page, several custom-scheme
 * prefixes open specific screens directly, and an sdk query form is rewritten and routed again.
 * Anything else is handed to CompassRouter with its path attached. open wraps a string in a
 * RouteBuilder and calls route, which may swap in a new builder before dispatch. openWithLogin
 * gates a callback behind login through an activity result, and isSameUrl compares two routes
 * after the same prefix rewrite route applies.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.albevo.player.v2.ui.topic.TopicDetailActivity;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;

import java.util.Set;

import callback.Action;
import app.constants.SongSheetRouteKt;
import util.StringUtils;

public class UrlRouter {
    /**
     * This is the param key under which route stores the URL with its scheme prefix removed,
     * keeping the path's leading slash; a web link has no such prefix and is stored whole.
     */
    public static final String ROUTER_PATH_KEY = "ROUTER_PATH";
    private static final String profileScheme = "albevo://profile/";
    private static final String videoScheme = "albevo://video/";
    /**
     * This prefix extends videoScheme, so route must test it first or comment links would open the
     * plain video screen.
     */
    private static final String videoCommentScheme = "albevo://video/comment/";
    public static final String medalCenterScheme = "albevo://medal/center/";
    public static final String topicDetailScheme = "albevo://topicDetail/";
    public static final String songSheetScheme = "albevo://songSheetDetailAb";
    public static final String musicChannelScheme = "albevo://musicChannel/";
    public static final String taskChannelScheme = "albevo://taskChannel";
    public static final String selectNameKey = "selectName";
    public static final String shortVideoScheme = "albevo://shortVideoCode/";
    public static final String sdkScheme = "albevo://sdk";
    public static final String musicChannelKey = "musicChannel";
    public static final String shortVideoCodeKey = "shortVideoCode";

    /**
     * 校正url
     */
    private static String normalizeUrl(String url) {
        // Rewrites URLs that begin with the other scheme prefix in this check to the prefix the
        // constants above use, so both forms reach the same branches; any other URL comes back
        // unchanged.
        if (!StringUtils.equals("kuaiyinfm", "albevo") && url.startsWith("kuaiyinfm:/")) {
            url = url.replace("kuaiyinfm:/", "albevo:/");
        }
        return url;
    }

    public static void open(final Context context, final String url) {
        final RouteBuilder builder = new RouteBuilder(context, url);
        route(builder);
    }

    /**
     * 页面跳转处理
     */
    public static void route(RouteBuilder builder) {
        // Branches are tested in order and the first matching prefix wins; branches that open a
        // screen directly return, and the rest either swap in a new builder or keep the original
        // and fall through to the dispatch at the end.
        String url = builder.getUri().toString();
        url = normalizeUrl(url);
        // 首先判断H5的情况
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // back_mode is the only extra copied from the caller's builder onto the replacement
            // /web builder.
            String backMode = null;
            if (builder.getExtras() != null) {
                backMode = builder.getExtras().getString("back_mode");
            }
            RouteBuilder routerBuilder = new RouteBuilder(builder.getContext(),
                    "/web");
            Uri uri = Uri.parse(url);
            String keyForLog = "xiaoman";
            // consumerId is appended only when the parameter named by keyForLog equals "1" and a
            // user id is known; the rebuilt URI then replaces url, so it is what /web receives.
            if (StringUtils.equals(uri.getQueryParameter(keyForLog), "1")) {
                String userId = AccountManager.getInstance2().getUserId();
                if (StringUtils.isNotEmpty(userId)) {
                    // 在小满的时候需要加userId
                    url = uri.buildUpon().appendQueryParameter("consumerId", userId).build().toString();
                }
            }
            if (backMode != null) {
                routerBuilder.putParam("back_mode", backMode);
            }
            routerBuilder.putParam("url", url);
            builder = routerBuilder;
        } else if (url.startsWith(shortVideoScheme)) {
            // The code is the text after the last slash, e.g. shortVideoCode/abc gives abc; a
            // trailing slash gives an empty code, so the original builder is kept and dispatched
            // unchanged.
            String code = url.substring(url.lastIndexOf("/") + 1);
            if (StringUtils.isNotEmpty(code)) {
                RouteBuilder routerBuilder = new RouteBuilder(builder.getContext(),
                        "/video");
                routerBuilder.putParam(shortVideoCodeKey, code);
                builder = routerBuilder;
            }
        } else if (url.startsWith(musicChannelScheme)) {
            String code = url.substring(url.lastIndexOf("/") + 1);
            if (StringUtils.isNotEmpty(code)) {
                RouteBuilder routerBuilder = new RouteBuilder(builder.getContext(),
                        "/music");
                routerBuilder.putParam(musicChannelKey, code);
                builder = routerBuilder;
            }
        } else if (url.startsWith(taskChannelScheme)) {
            String path = Uri.parse(url).getQueryParameter(selectNameKey);
            if (StringUtils.isNotEmpty(path)) {
                RouteBuilder routerBuilder = new RouteBuilder(builder.getContext(),
                        "/task");
                routerBuilder.putParam(selectNameKey, path);
                builder = routerBuilder;
            }
        } else if (url.startsWith(profileScheme) && !url.contains("/profile/follows") && !url.contains("/profile/fans")) {
            final String id = url.substring(profileScheme.length());
            ProfileDetailActivity.startActivity(builder.getContext(), id);
            return;
        } else if (url.startsWith(videoCommentScheme)) {
            Intent intent = RenneViaActivity.createIntentWithAction(builder.getContext(),
                    url.substring(url.lastIndexOf("/") + 1), "comment");
            builder.getContext().startActivity(intent);
            return;
        } else if (url.startsWith(videoScheme)) {
            Intent intent = RenneViaActivity.createIntent(builder.getContext(),
                    url.substring(url.lastIndexOf("/") + 1));
            builder.getContext().startActivity(intent);
            return;
        } else if (url.startsWith(topicDetailScheme)) {
            String topicId = url.substring(url.lastIndexOf("/") + 1);
            if (StringUtils.isNotEmpty(topicId)) {
                // A non-numeric id becomes 0; an empty id opens nothing, and the branch returns
                // either way without dispatching.
                int topicIdInt = StringUtils.toInt(topicId, 0);
                builder.getContext().startActivity(TopicDetailActivity.getStartIntent(builder.getContext(), topicIdInt));
            }
            return;
        } else if (url.startsWith(medalCenterScheme)) {
            String medalId = url.substring(url.lastIndexOf("/") + 1);
            if (StringUtils.isNotEmpty(medalId)) {
                builder.getContext().startActivity(MedalCenterActivity.createIntent(builder.getContext(), medalId));
            }
            return;
        } else if (url.startsWith(sdkScheme + "?")) {
            Uri uri = Uri.parse(url);
            String scene = uri.getQueryParameter("name");
            if (StringUtils.isEmpty(scene)) {
                return;
            }

            String scheme = sdkScheme + "/" + scene;
            Uri.Builder newUri = Uri.parse(scheme).buildUpon();
            Set<String> keys = uri.getQueryParameterNames();
            // getQueryParameter returns only the first value, so a key repeated in the query is
            // copied once, with that first value.
            for (String key : keys) {
                if (!StringUtils.equals(key, "name")) {
                    newUri.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }
            open(builder.getContext(), newUri.build().toString());
            return;
        } else if (url.startsWith(songSheetScheme)) {
            // Any exception while parsing or opening is swallowed, so a bad song-sheet link does
            // nothing.
            try {
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("ss_type");
                String sheetId = uri.getQueryParameter("ss_id");
                SongSheetRouteKt.openSongSheet(builder.getContext(), sheetId, type, "");
            } catch (Exception e) {
            }
            return;
        }
        builder.putParam(ROUTER_PATH_KEY, url.replace("albevo:/", ""));//存储原始路径
        CompassRouter.dispatch(builder);
    }

    /**
     * 未登录时先跳转登录，登录成功后回调
     */
    public static void openWithLogin(final Context context, final Action<Void> callback) {
        // Only login type 1 counts as logged in; any other value starts the login screen.
        boolean login =
                AccountManager.getInstance2().getLoginType()
                        == 1;

        if (!login) {
            final RouteBuilder routerBuilder = new RouteBuilder(context,
                    "/login");

            // Request code 101 ties the result back to onLoginResult; the callback runs later and
            // only if login ends with RESULT_OK, so a cancelled login never invokes it.
            routerBuilder.requestCode(101)
                    .setActivityResultListener(
                            (requestCode, resultCode, data) -> UrlRouter.onLoginResult(
                                    callback, requestCode, resultCode, data
                            )
                    )
                    .start();
        } else {
            callback.invoke();
        }
    }

    /**
     * 判断路由是否相同
     */
    public static boolean isSameUrl(String url1, String url2) {
        // The fallback strips the scheme prefix from url1 only, so a full route as url1 matches
        // the bare path as url2, but not the other way round.
        url1 = UrlRouter.normalizeUrl(url1);
        url2 = UrlRouter.normalizeUrl(url2);
        boolean rst = StringUtils.equals(url1, url2);
        if (!rst) {
            rst = StringUtils.equals(url1.replace("albevo:/", ""), url2);
        }
        return rst;
    }

    /**
     * 登录回调
     */
    private static void onLoginResult(Action<Void> callback, int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            callback.invoke();
        }
    }
}
