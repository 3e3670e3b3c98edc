package com.albevo.player.v2.ui.profile.setting.feed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;

/**
 * The settings page of music in the short-video feed (/shortFeedMusicSwitch): one switch showing
 * AppConfigPersistent.isShortFeedMusicEnabled(). A flip stores the user's choice and posts
 * "feed_short_mode_mode_change", on which the settings list re-reads its row.
 */
@Route(locations = "/shortFeedMusicSwitch")
public class ShortFeedMusicSwitchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_feed_music_switch;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.short_feed_music_switch);
        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        ItemView itemView = findViewById(R.id.item_view);
        itemView.setLeftText(getString(R.string.short_feed_music_switch));
        itemView.setOnlyRightWithSwitch(appConfigPersistent.isShortFeedMusicEnabled());
        itemView.getSwitchButton().setOnCheckedChangeListener(isOn -> {
            appConfigPersistent.setShortFeedMusicState(isOn);
            LiveMirror.getInstance().post("feed_short_mode_mode_change", isOn);
        });
    }

    @Override
    public void reload() {

    }
}
