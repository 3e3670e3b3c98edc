/*
 * Builds the settings menu group in two parts. First comes a fixed list of local entries whose
 * labels come from string resources; two of these entries appear only under runtime conditions.
 * Then come entries copied from a remote menu config, if one loads. The local list is built first
 * and set on the group, and remote menus are appended to that same list afterwards, so local
 * entries come first. A failure while fetching the config is swallowed, and the result then holds
 * only the local entries.
 */
package settings;

import app.menu.model.Menu2;
import app.menu.model.MenuGroup;
import app.menu.model.MenuItem2;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AudioFocusRuleManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.persistent.sp.PlaybackPreferences;
import com.albevo.player.v2.repository.config.data.MenuConfig;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class SettingsRepository extends BaseDomain implements SettingsSource {

    /**
     * 构建本地硬编码的设置项列表（含条件过滤）
     *
     * <ul>
     *   <li>定时关闭、清理缓存、锁屏、播放推荐</li>
     *   <li>规则不为 rule_a 时：音频焦点</li>
     *   <li>分组为 b 时：耳机断开</li>
     *   <li>音效</li>
     * </ul>
     *
     * @return 本地设置项列表
     */
    private List<Menu2> buildLocalItems() {
        // With rule rule_a and group b, the list is timing stop, clear cache, lock, recommend,
        // headset disconnect and audio effect: six items.
        List<Menu2> list = new ArrayList<>();
        list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_timing_stop), "/settings/local/timingStop"));
        list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_clear_cache), "/settings/local/clearCache"));
        // Lock and recommend carry an empty link, while timing stop, clear cache and audio effect
        // carry route strings.
        list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_lock), ""));
        list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_recommend), ""));
        // The audio focus entry is added for every rule value except rule_a.
        if (!StringUtils.equals(AudioFocusRuleManager.getInstance().getRule(), "rule_a")) {
            list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_audio_focus), ""));
        }
        // The headset disconnect entry is added only when the stored group equals b.
        if (StringUtils.equals(PersistentManager.getInstance().get(PlaybackPreferences.class).getHeadsetDisconnectGroup(), "b")) {
            list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_headset_disconnect), ""));
        }
        list.add(new Menu2(AppContext2.getContext().getString(R.string.local_setting_audio_effect), "/audioEffect"));
        return list;
    }

    @Override
    public MenuGroup settings() {
        MenuConfig menuConfig = null;
        try {
            // Any exception here leaves menuConfig null, and the method then returns the local
            // items only.
            menuConfig = getRepositories().getSettingsStore().getSettings();
        } catch (Exception ignored) {
            //do nothing
        }
        MenuGroup menuGroup = new MenuGroup();
        List<Menu2> newMenuList = buildLocalItems();
        menuGroup.setMenus(newMenuList);
        // Merging is skipped when the config is missing or its menu list is empty.
        if (menuConfig != null && ListUtils.isNotEmpty(menuConfig.getMenu())) {
            for (MenuConfig.MenuItem2 menuItem : menuConfig.getMenu()) {
                // Name, icon, link, text and title are copied one by one from the config item into
                // a new Menu2.
                Menu2 newMenu = new Menu2();
                newMenu.setName(menuItem.getName());
                newMenu.setIcon(menuItem.getIcon());
                newMenu.setLink(menuItem.getLink());
                newMenu.setText(menuItem.getText());
                newMenu.setTitle(menuItem.getTitle());
                // Children are copied only when present; otherwise childMenu is left unset on the
                // new menu.
                if (ListUtils.isNotEmpty(menuItem.getChildMenu())) {
                    List<MenuItem2> subList = new ArrayList<>();
                    newMenu.setChildMenu(subList);
                    // Each child copies name, icon, link and text; no title is copied for child
                    // entries.
                    for (MenuConfig.MenuLink subItem : menuItem.getChildMenu()) {
                        MenuItem2 subMenu = new MenuItem2();
                        subMenu.setName(subItem.getName());
                        subMenu.setIcon(subItem.getIcon());
                        subMenu.setLink(subItem.getLink());
                        subMenu.setText(subItem.getText());
                        subList.add(subMenu);
                    }
                }
                // Appended in config order after all local entries.
                newMenuList.add(newMenu);
            }
        }
        return menuGroup;
    }

}
