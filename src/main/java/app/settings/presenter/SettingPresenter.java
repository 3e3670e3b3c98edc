/*
 * Loads a settings MenuGroup through DomainFacade inside the presenter's workflow and hands its
 * menus to the view. loadSettings chains fetchSettings as the work step and applySettings as the
 * result step, then starts the workflow with apply.
 */
package app.settings.presenter;

import app.menu.model.MenuGroup;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import settings.SettingView;

public class SettingPresenter extends MvpPresenter {
    private SettingView settingView;

    public SettingPresenter(SettingView settingView) {
        this.settingView = settingView;
    }

    public void loadSettings() {
        workflow()
                .work(SettingPresenter::fetchSettings)
                .onResult(this::applySettings)
                .apply();
    }

    private static MenuGroup fetchSettings() {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSettingsSource()
                .settings();
    }

    /**
     * Calls getMenus directly, so a null group from the source would throw here.
     */
    private void applySettings(MenuGroup menuGroup) {
        settingView.updateMenu(menuGroup.getMenus());
    }
}
