/*
 * Binds one Menu2 settings row to an ItemView and picks what appears on the right. The choice
 * compares the row's name with localized setting labels, or uses its link for the short-feed and
 * audio-effect rows. Switch rows read their state from persistent preference objects. Their
 * listeners write the new state back, send tracking events and, for some rows, post LiveMirror
 * broadcasts. Turning the audio-focus switch on stores the change at once, then opens a
 * confirmation dialog whose cancel button reverts it. The audio-effect check runs after the main
 * chain and overrides what that chain set.
 */
package com.albevo.player.mine.setting.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.menu.model.Menu2;
import app.navigation.UrlRouter;
import com.albevo.fm.R;
import com.albevo.player.dialog.AudioFocusAlertDialog;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.mine.setting.ui.activity.TeenagerModeSettingActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.PlaybackPreferences;
import com.albevo.player.v2.persistent.sp.UserPreferenceSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.albevo.switchbutton.SwitchButton;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import util.StringUtils;

import java.util.HashMap;

public class SettingViewHolder extends SingleViewHolder<Menu2> {

    /**
     * The row widget with id item_view; every visible part of a row is set through it.
     */
    private ItemView itemView;

    SettingViewHolder(View view) {
        super(view);
        itemView = view.findViewById(R.id.item_view);
    }

    @Override
    public void bindData(@NonNull Menu2 data) {
        // Holders are reused, so the description is hidden on every bind; only the recommend
        // branch shows it again.
        itemView.hideDesc();
        String link = data.getLink();
        // Only the first matching branch runs. The timing-stop row shows the remaining time while
        // timing stop is active, otherwise the close label.
        if (matchesSetting(R.string.local_setting_timing_stop, data.getName())) {
            itemView.setOnlyRightText(LocalSettingHelper.isTimingStopActive() ? LocalSettingHelper.getRemainingTimeText() : AppContext2.getContext().getString(R.string.close));
        } else if (link != null && link.contains("/shortFeedMusicSwitch")) {
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            itemView.setOnlyRightText(appConfigPersistent.isShortFeedMusicEnabled() ? AppContext2.getContext().getString(R.string.open_only) : AppContext2.getContext().getString(R.string.close_only));
        } else if (StringUtils.isEqual(AppContext2.getContext().getString(R.string.local_setting_clear_cache), data.getName())) {
            // Blank until SettingAdapter has stored the computed size in the item; after that the
            // size text passed to refreshCacheSize appears here.
            itemView.setOnlyRightText(!StringUtils.isEmpty(data.getSize()) ? data.getSize() : "");
        } else if (matchesSetting(R.string.local_setting_auto_play, data.getName())) {
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            itemView.setOnlyRightWithSwitch(appConfigPersistent.isAutoPlay());
            // Toggling goes through onAutoPlaySwitchChanged, which saves the flag and sends a
            // tracking event.
            itemView.getSwitchButton().setOnCheckedChangeListener(isOn -> onAutoPlayChanged(appConfigPersistent, isOn));
        } else if (matchesSetting(R.string.local_setting_audio_focus, data.getName())) {
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            itemView.setOnlyRightWithSwitch(appConfigPersistent.isAudioFocusTogether());
            // Toggling goes through onAudioFocusSwitchChanged with this row's switch, which may
            // open a confirmation dialog.
            itemView.getSwitchButton().setOnCheckedChangeListener(isOn -> onAudioFocusChanged(appConfigPersistent, isOn));
            itemView.getSwitchButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (matchesSetting(R.string.local_setting_lock, data.getName())) {
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            itemView.setOnlyRightWithSwitch(appConfigPersistent.isLockPageOpen());
            // This listener only posts the new state on LiveMirror under "floatSwitch"; it writes
            // nothing to AppConfigPersistent.
            itemView.getSwitchButton().setOnCheckedChangeListener(SettingViewHolder::onFloatSwitchChanged);
        } else if (matchesSetting(R.string.local_setting_recommend, data.getName())) {
            UserPreferenceSpPersistent settingPersistent = PersistentManager.getInstance().get(UserPreferenceSpPersistent.class);
            itemView.setOnlyRightWithSwitch(settingPersistent.isRecommend());
            // Toggling saves the choice, updates ChannelEditManager and broadcasts it.
            itemView.getSwitchButton().setOnCheckedChangeListener(isOn -> onRecommendSwitchChanged(settingPersistent, isOn));
            // This is the one branch that undoes the hideDesc call above and shows a description.
            itemView.showDesc();
            itemView.setDesc(itemView.getContext().getString(R.string.setting_recommend_desc));
        } else if (matchesSetting(R.string.wifi_env_download_app, data.getName())) {
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            itemView.setOnlyRightWithSwitch(appConfigPersistent.isWifiAutoDownloadApp());
            // The switch writes straight to setWifiAutoDownloadApp, with no tracking event.
            itemView.getSwitchButton().setOnCheckedChangeListener(appConfigPersistent::setWifiAutoDownloadApp);
        } else if (matchesSetting(R.string.teenager_mode, data.getName())) {
            // Shows the opened label only while teenager mode is on. The blank text clears any
            // label left from an earlier bind of this holder.
            if (TeenagerModeHelper.INSTANCE.isTeenagerMode()) {
                itemView.setRightText(AppContext2.getContext().getString(R.string.teenager_mode_opened));
            } else {
                itemView.setRightText("");
            }
            // Unlike the other rows, this one sets its own click listener. Clicks arrive through
            // onIntervalClick, which records the click and then opens the teenager-mode settings
            // screen.
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    TrackHelper.trackClick(
                            AppContext2.getContext().getString(R.string.track_element_teenager_mode),
                            AppContext2.getContext().getString(R.string.track_setting_page_title),
                            ""
                    );
                    TeenagerModeSettingActivity.Companion.launch(itemView.getContext(), 0);
                }
            });
            itemView.setRightImage(R.drawable.w_svg_icon_right);
        } else if (matchesSetting(R.string.local_setting_headset_disconnect, data.getName())) {
            // This switch reads and writes PlaybackPreferences instead of AppConfigPersistent.
            PlaybackPreferences playbackPreferences = PersistentManager.getInstance().get(PlaybackPreferences.class);
            itemView.setOnlyRightWithSwitch(playbackPreferences.isHeadsetDisconnectPause());
            itemView.getSwitchButton().setOnCheckedChangeListener(isOn -> SettingViewHolder.onHeadsetDisconnectChanged(playbackPreferences, isOn));
            itemView.getSwitchButton().setOnClickListener(SettingViewHolder::onHeadsetClick);
        } else {
            // A row matching no branch gets only the right-hand arrow icon.
            itemView.setOnlyRightImage(R.drawable.w_svg_icon_right);
        }
        itemView.setEnabled(!matchesSetting(R.string.local_setting_auto_play, data.getName()) ||
                !matchesSetting(R.string.wifi_env_download_app, data.getName()));
        // The left text is the row's name for every row, set after the branch-specific right side.
        itemView.setLeftText(data.getName());
        // Matched by exact link after the chain, so it replaces the right-hand text and click
        // handling set above. For example, a row that got only the arrow icon now shows both the
        // effect name and the arrow, and taps open the audio-effect page.
        if (StringUtils.isEqual(data.getLink(), "/audioEffect")) {
            String effectInUse = AudioEffectManager.Companion.getCurrentEffectName();
            // With no current effect name, the entry label is shown instead of a blank.
            itemView.setRightText(!StringUtils.isNotEmpty(effectInUse) ?
                    AppContext2.getContext().getString(R.string.audio_effect_entry_open) :
                    effectInUse
            );
            itemView.getRightText().setVisibility(View.VISIBLE);
            itemView.getRightImageView().setVisibility(View.VISIBLE);
            itemView.setOnClickListener(SettingViewHolder::openAudioEffectPage);
        }
    }

    /**
     * Rows are identified by their displayed text, so a name matches only when it equals the label
     * in the current locale.
     */
    private boolean matchesSetting(@StringRes int resId, String name) {
        return StringUtils.isEqual(AppContext2.getContext().getString(resId), name);
    }

    private void onAutoPlayChanged(AppConfigPersistent appConfigPersistent, boolean isOn) {
        onAutoPlaySwitchChanged(appConfigPersistent, isOn);
    }

    private void onAudioFocusChanged(AppConfigPersistent appConfigPersistent, boolean isOn) {
        // Passes this row's switch along so a cancelled dialog can uncheck it.
        onAudioFocusSwitchChanged(appConfigPersistent, isOn, itemView.getSwitchButton());
    }

    private static void onFloatSwitchChanged(boolean isOn) {
        LiveMirror.getInstance().post("floatSwitch", isOn);
    }

    /**
     * Saves and tracks the choice, then updates ChannelEditManager, then broadcasts it on
     * LiveMirror under "setting_personal_recommend", in that order.
     */
    private void onRecommendSwitchChanged(UserPreferenceSpPersistent settingPersistent, boolean isOn) {
        saveRecommendSwitch(settingPersistent, isOn);
        ChannelEditManager.Companion.setPersonalRecommend(isOn);
        LiveMirror.getInstance().post("setting_personal_recommend", isOn);
    }

    /**
     * The tracking element differs for on and off; the event carries only the page title.
     */
    private void saveRecommendSwitch(UserPreferenceSpPersistent settingPersistent, boolean isOpen) {
        settingPersistent.setRecommend(isOpen);
        String ele;
        if (isOpen) {
            ele = AppContext2.getContext().getString(R.string.track_element_recommend_open);
        } else {
            ele = AppContext2.getContext().getString(R.string.track_element_recommend_close);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
        TrackHelper.trackEvent(ele, map);
    }

    /**
     * Saves the flag before tracking, and the remark is picked from the same isOn value, so the
     * remark matches what was stored.
     */
    private static void onHeadsetDisconnectChanged(PlaybackPreferences playbackPreferences, boolean isOn) {
        playbackPreferences.setHeadsetDisconnectPause(isOn);
        TrackHelper.trackClickWithRemark(
                AppContext2.getContext().getString(R.string.track_element_local_setting_headset_disconnect),
                AppContext2.getContext().getString(R.string.track_setting_page_title),
                "",
                isOn
                        ? AppContext2.getContext().getString(R.string.track_remark_headset_disconnect_pause_on)
                        : AppContext2.getContext().getString(R.string.track_remark_headset_disconnect_pause_off)
        );
    }

    private static void onHeadsetClick(View view) {
    }

    /**
     * Opens the audio-effect route from the tapped view's context, then records the click.
     */
    private static void openAudioEffectPage(View view) {
        UrlRouter.open(view.getContext(), "/audioEffect");
        TrackHelper.trackClick(
                AppContext2.getContext().getString(R.string.track_element_audio_effect),
                AppContext2.getContext().getString(R.string.track_setting_page_title),
                ""
        );
    }

    /**
     * Saves auto-play, then tracks it with the new value as "true" or "false" in the remarks.
     */
    private void onAutoPlaySwitchChanged(AppConfigPersistent appConfigPersistent, boolean isOn) {
        appConfigPersistent.setAutoPlay(isOn);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
        map.put("remarks", String.valueOf(isOn));
        TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_element_local_setting_auto_play), map);
    }

    /**
     * The new state is tracked and stored first, so turning it on is saved while the dialog is
     * still open. Turning it off returns right away with no dialog. Example: the user switches on,
     * the stored value becomes true and the dialog appears. Cancel sets it back to false and
     * unchecks the switch; confirm stores true again and sends its own event.
     */
    private void onAudioFocusSwitchChanged(AppConfigPersistent appConfigPersistent, boolean isOn, SwitchButton switchButton) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
        TrackHelper.trackEvent(
                isOn
                        ? AppContext2.getContext().getString(R.string.track_element_local_setting_audio_focus_together_open)
                        : AppContext2.getContext().getString(R.string.track_element_local_setting_audio_focus_together_close),
                map
        );
        appConfigPersistent.setAudioFocusTogether(isOn);

        if (!isOn) {
            return;
        }

        // The first callback handles cancel and the second handles confirm. setData then supplies
        // the title, description, cancel label and confirm label in that order.
        AudioFocusAlertDialog audioFocusAlertDialog = new AudioFocusAlertDialog(itemView.getContext(), v -> {
            onAudioFocusDialogCancel(appConfigPersistent, switchButton, v);
        }, v -> {
            onAudioFocusDialogConfirm(appConfigPersistent, v);
        });
        audioFocusAlertDialog.setData(itemView.getContext().getString(R.string.audio_focus_together_dialog_title),
                itemView.getContext().getString(R.string.audio_focus_together_dialog_desc),
                itemView.getContext().getString(R.string.dialog_cancel),
                itemView.getContext().getString(R.string.audio_focus_together_sure));
        audioFocusAlertDialog.show();

        // Records that the dialog was shown; it is sent right after show().
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
        TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_element_audio_focus_together_control), map2);
    }

    /**
     * Reverts both the stored flag and the visible switch, since the flag was already saved as
     * true when the switch turned on.
     */
    private static void onAudioFocusDialogCancel(AppConfigPersistent appConfigPersistent, SwitchButton switchButton, View v) {
        appConfigPersistent.setAudioFocusTogether(false);
        switchButton.setChecked(false);
    }

    /**
     * Tracked under the dialog's own page title rather than the settings page title.
     */
    private static void onAudioFocusDialogConfirm(AppConfigPersistent appConfigPersistent, View v) {
        appConfigPersistent.setAudioFocusTogether(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", AppContext2.getContext().getString(R.string.track_page_title_audio_focus_together));
        TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_element_audio_focus_together_sure), map);
    }

    /**
     * Saves the lock-page flag and tracks it with the value as remarks, following the same pattern
     * as auto-play.
     */
    private void onLockPageSwitchChanged(AppConfigPersistent appConfigPersistent, boolean isOn) {
        appConfigPersistent.setLockPageOpen(isOn);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
        map.put("remarks", String.valueOf(isOn));
        TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_element_local_setting_lock_page), map);
    }

}
