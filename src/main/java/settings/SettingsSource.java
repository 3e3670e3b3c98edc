package settings;

import app.menu.model.MenuGroup;

/**
 * 设置页菜单数据源契约。
 */
public interface SettingsSource {

    /**
     * 加载设置列表（本地硬编码 + 远端可选合并）
     *
     * @return 设置项分组
     */
    MenuGroup settings();

}
