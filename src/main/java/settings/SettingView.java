package settings;

import java.util.List;

import app.menu.model.Menu2;

/**
 * The settings page as SettingPresenter sees it.
 */
public interface SettingView {

    /** Replaces the whole menu list with the loaded one. */
    void updateMenu(List<Menu2> menu);
}
