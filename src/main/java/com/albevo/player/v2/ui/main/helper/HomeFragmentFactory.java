/*
 * Maps home routes and tab module ids to fragments. parseRouteTarget turns a route URL into a pair
 * of module id and sub-channel, using resolveModuleFromPath for known paths and falling back to
 * three URL prefixes for channel links; createFragment then builds the fragment for a module id.
 * homeModule is what "/home" resolves to, and firstStart is handed to the music fragment.
 * drawCompletedObserver re-enables image loading and broadcasts that the main screen has finished
 * drawing.
 */
package com.albevo.player.v2.ui.main.helper;

import util.ListUtils;
import util.StringUtils;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.fragment.PlaceholderFragment;
import app.navigation.UrlRouter;
import com.albevo.player.base.manager.TabManager;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.fragment.ChoiceVideoFragment;
import com.albevo.player.main.svideo.ui.fragment.ShortVideoFragmentNew;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.ui.fragment.ProfileFragment;
import com.albevo.player.mine.profile.ui.fragment.ProfileDetailSubFragment;
import com.albevo.player.v2.ui.discover.DiscoverFragment;
import com.albevo.player.v2.ui.followlisten.frag.FollowListenFragment;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.ui.modules.radio.mix.RadioMixFragment;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.task.TaskTabFragment;
import com.albevo.player.v2.ui.scene.SceneFragment;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.livemirror.LiveMirror;

import ui.tab.TabItem;

import java.util.List;

public class HomeFragmentFactory {
    /**
     * Returned for the "/home" path; if it is null or empty, parseRouteTarget falls through to the
     * prefix checks as for an unknown path.
     */
    private final String homeModule;
    private final boolean firstStart;

    /**
     * The string value is ignored; any change enables GlideImageHelper and posts true under
     * "notifyMainActivityDrawCompleted" through LiveMirror.
     */
    private final Observer<String> drawCompletedObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            GlideImageHelper.enable();
            // 通知主页已绘制完成
            LiveMirror.getInstance().post("notifyMainActivityDrawCompleted", true);
        }
    };

    public HomeFragmentFactory(boolean firstStart, String homeModule) {
        this.firstStart = firstStart;
        this.homeModule = homeModule;
    }

    /**
     * 获取对应模块的名称
     *
     * @param module 模块id
     * @return 模块名称
     */
    private String resolveChannelPage(String module) {
        // Returns the name of the first tab whose module equals the argument, or "" when the tab
        // list is empty or nothing matches.
        List<TabItem> tabModels = TabManager.getInstance().getTabModels();
        if (ListUtils.isNotEmpty(tabModels)) {
            for (TabItem item : tabModels) {
                if (StringUtils.equals(item.getModule(), module)) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    /**
     * Each listed path maps to the module id spelled as the path without its slash, except
     * "/home", which maps to homeModule; any other path gives "". Matching uses
     * UrlRouter.isSameUrl and the first matching branch wins.
     */
    private String resolveModuleFromPath(String path) {
        String module;
        // 路径与模块id映射
        if (UrlRouter.isSameUrl(path, "/home")) {
            module = homeModule;
        } else if (UrlRouter.isSameUrl(path, "/task")) {
            module = "task";
        } else if (UrlRouter.isSameUrl(path, "/thirdnews")) {
            module = "thirdnews";
        } else if (UrlRouter.isSameUrl(path, "/mine")) {
            module = "mine";
        } else if (UrlRouter.isSameUrl(path, "/music")) {
            module = "music";
        } else if (UrlRouter.isSameUrl(path, "/video")) {
            module = "video";
        } else if (UrlRouter.isSameUrl(path, "/live_broadcast")) {
            module = "live_broadcast";
        } else if (UrlRouter.isSameUrl(path, "/ky_voice_live")) {
            module = "ky_voice_live";
        } else if (UrlRouter.isSameUrl(path, "/live")) {
            module = "live";
        } else if (UrlRouter.isSameUrl(path, "/dynamic")) {
            module = "dynamic";
        } else if (UrlRouter.isSameUrl(path, "/ttdp_draw_video")) {
            module = "ttdp_draw_video";
        } else if (UrlRouter.isSameUrl(path, "/radio")) {
            module = "radio";
        } else if (UrlRouter.isSameUrl(path, "/momo_live")) {
            module = "momo_live";
        } else if (UrlRouter.isSameUrl(path, "/scene")) {
            module = "scene";
        } else if (UrlRouter.isSameUrl(path, "/choice_video")) {
            module = "choice_video";
        } else {
            module = "";
        }
        return module;
    }

    //TODO 对象创建应该放在抽象工厂里
    public Fragment createFragment(String itemModule) {
        // A null itemModule makes this String switch throw NullPointerException. Ids not listed
        // here, such as "live" or "dynamic" from resolveModuleFromPath, get a blank Fragment.
        switch (itemModule) {
            case "mine":
                return AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")
                        ? ProfileFragment.newInstance(false) : ProfileFragment.newInstance(false);
            case "task":
                return new TaskTabFragment();
            case "music":
                return SimpleMusicFragment.newInstance(firstStart);
            case "radio":
                return RadioMixFragment.newInstance();
            case "video":
                return ShortVideoFragment.newInstance();
            case "choice_video":
                // Checked on every call, so the chosen fragment class follows the switch at
                // creation time.
                if (VideoStreamHelper.INSTANCE.isNewStreamEnabled()) {
                    return ShortVideoFragmentNew.Companion.newInstance();
                }
                return ChoiceVideoFragment.Companion.newInstance();
            case "scene":
                return SceneFragment.Companion.newInstance();
            case "download":
                // "download" reuses the profile sub-page, configured by a MenuModel whose type is
                // "download".
                MenuModel menuModel = new MenuModel();
                menuModel.setType("download");
                return ProfileDetailSubFragment.newInstance(menuModel);
            case "follow":
                return FollowListenFragment.newInstance("", "");
            case "publish":
                return new PlaceholderFragment();
            case "discover":
                return DiscoverFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    @SuppressWarnings("all")
    public String[] parseRouteTarget(@NonNull String url) {
        // url解析路由映射成module
        Uri uri = Uri.parse(url);
        String path = uri.isAbsolute() ? uri.getHost() + uri.getPath() : uri.getPath();
        // 兼容不带斜杠(/)前缀的路由
        if (path != null && !path.startsWith("/")) {
            path = "/" + path;
        }
        String module = resolveModuleFromPath(path);
        String subChannel;
        if (UrlRouter.isSameUrl(path, "/music")
                || UrlRouter.isSameUrl(path, "/task")) {
            // For "/task" a non-empty selectName replaces musicChannel; either parameter is null
            // when absent.
            subChannel = uri.getQueryParameter("musicChannel");
            if (UrlRouter.isSameUrl(path, "/task")
                    && StringUtils.isNotEmpty(uri.getQueryParameter("selectName"))) {
                subChannel = uri.getQueryParameter("selectName");
            }
        } else if (UrlRouter.isSameUrl(path, "/video")) {
            subChannel = uri.getQueryParameter("shortVideoCode");
        } else {
            subChannel = "";
        }

        // A resolved module returns at once; the prefix checks below run only for unknown paths,
        // where subChannel is still "".
        if (StringUtils.isNotEmpty(module)) {
            return new String[]{module, subChannel};
        }

        String itemModule = module;
        if (StringUtils.isNotEmpty(url) && url.startsWith("albevo://musicChannel/")) {
            subChannel = url.substring(url.lastIndexOf("/") + 1);
            itemModule = "music";
        } else if (StringUtils.isNotEmpty(url) && url.startsWith("albevo://taskChannel")) {
            subChannel = uri.getQueryParameter("selectName");
            itemModule = "task";
        } else if (StringUtils.isNotEmpty(url) && url.startsWith("albevo://shortVideoCode/")) {
            subChannel = url.substring(url.lastIndexOf("/") + 1);
            itemModule = "video";
        }
        return new String[]{itemModule, subChannel};
    }
}
