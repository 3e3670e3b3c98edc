/*
 * Lists the child entries of one settings menu. initView reads the Menu2 serialized under "menu"
 * by the parent settings screen, titles the page with its name and shows its child menu in a
 * RecyclerView.
 */
package com.albevo.player.mine.setting.ui.activity;

import app.menu.model.Menu2;
import app.menu.model.MenuItem2;

import router.Route;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.ui.adapter.SettingChildAdapter;
import com.albevo.player.mine.setting.ui.adapter.SettingChildViewHolder;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

@Route(locations = "/settings/child")
public class SettingsChildActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.setting_activity_settings_child;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // No presenters, since the screen only renders data from its intent.
        return null;
    }

    protected void initView() {
        // The intent must carry a Menu2 under "menu"; without it menu is null and getName throws.
        Menu2 menu = (Menu2) getIntent().getSerializableExtra("menu");
        setTitle(menu.getName());
        SingleTypeAdapter<MenuItem2, SettingChildViewHolder> adapter = new SettingChildAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItems(menu.getChildMenu());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void reload() {

    }

}
