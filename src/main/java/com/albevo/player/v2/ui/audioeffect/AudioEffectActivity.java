package com.albevo.player.v2.ui.audioeffect;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.audioeffect.equalizer.EqualizerSelectFragment;
import com.albevo.player.v2.ui.audioeffect.whale.AudioEffectPlugin;
import com.albevo.player.v2.ui.audioeffect.whale.AudioEffectPluginListener;
import com.albevo.player.v2.ui.audioeffect.whale.AudioEffectPresenter;
import com.albevo.player.v2.ui.audioeffect.whale.WhaleEffectAdapter;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import router.Route;
import util.StringUtils;

/**
 * The sound-effect page (/audioEffect): the equalizer presets and sliders of EqualizerSelectFragment
 * above the whale effect plugins. A plugin that must be downloaded first is posted by its row as
 * "currentAudioEffectNeedDownload"; this page has the presenter download it and then uses it.
 */
@Route(locations = "/audioEffect")
public class AudioEffectActivity extends BaseActivity implements AudioEffectPluginListener {

    private WhaleEffectAdapter whaleEffectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_effect;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new AudioEffectPresenter(this)};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.local_setting_audio_effect);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.equalizerContainer, new EqualizerSelectFragment())
                    .commitAllowingStateLoss();
        }
        RecyclerView recyclerView = findViewById(R.id.whaleRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        whaleEffectAdapter = new WhaleEffectAdapter(this);
        recyclerView.setAdapter(whaleEffectAdapter);
        LiveMirror.getInstance().observe(this, "currentAudioEffectNeedDownload", AudioEffectPlugin.class,
                plugin -> findPresenter(AudioEffectPresenter.class).downloadPlugin(plugin));
        LiveMirror.getInstance().observe(this, "currentAudioEffectChanged", String.class, effect -> whaleEffectAdapter.notifyDataSetChanged());
        findPresenter(AudioEffectPresenter.class).loadPlugins();
    }

    @Override
    public void onPluginsLoaded(@NonNull List<AudioEffectPlugin> plugins) {
        whaleEffectAdapter.setItems(plugins);
    }

    @Override
    public void onPluginSelected(@NonNull AudioEffectPlugin audioEffectPlugin) {
        AudioEffectManager.applyEffect(audioEffectPlugin.effectName());
        whaleEffectAdapter.notifyDataSetChanged();
    }

    /** The download finished: the row takes the returned plugin and the effect is used. */
    @Override
    public void onPluginUpdated(@NonNull AudioEffectPlugin audioEffectPlugin) {
        audioEffectPlugin.markDownloading(false);
        List<AudioEffectPlugin> items = whaleEffectAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (StringUtils.equals(items.get(i).effectName(), audioEffectPlugin.effectName())) {
                items.set(i, audioEffectPlugin);
            }
        }
        onPluginSelected(audioEffectPlugin);
    }

    @Override
    public void onPluginRemoved(@NonNull AudioEffectPlugin audioEffectPlugin) {
        whaleEffectAdapter.getItems().remove(audioEffectPlugin);
        whaleEffectAdapter.notifyDataSetChanged();
    }

    @Override
    public void reload() {
        findPresenter(AudioEffectPresenter.class).loadPlugins();
    }
}
