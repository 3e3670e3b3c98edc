package com.albevo.player.v2.ui.musiclibrary.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.musiclibrary.v2.adapter.MusicLibraryTagHolder;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryPresenter;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryTagModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryViewAdapter;
import com.albevo.player.v2.ui.musiclibrary.v2.model.SpecialAreaSongSheetModel;
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistSongListFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import app.util4.ScreenUtils;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * /categorySpecialArea: a category's special area (its sign), with the area's song sheets as tags;
 * the songs of the selected sheet show below them.
 */
public class SpecialAreaActivity extends BaseActivity {

    public static final String SIGN_EXTRA = "sign";

    private final List<SpecialAreaSongSheetModel.Item> songSheets = new ArrayList<>();
    private SongSheetTagAdapter tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_area;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MusicLibraryPresenter(new MusicLibraryViewAdapter() {
                    @Override
                    public void showSpecialAreaSongSheet(@Nullable SpecialAreaSongSheetModel model) {
                        showSongSheets(model);
                    }

                    @Override
                    public void showError(@Nullable String msg) {
                        if (msg != null) {
                            ToastUtils.showToast(SpecialAreaActivity.this, msg);
                        }
                    }
                })
        };
    }

    @Override
    public void reload() {
        findPresenter(MusicLibraryPresenter.class).loadSpecialAreaSongSheet(getIntent().getStringExtra(SIGN_EXTRA));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView tags = findViewById(R.id.rvSongSheets);
        tags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagAdapter = new SongSheetTagAdapter(this);
        tags.setAdapter(tagAdapter);
        reload();
    }

    private void showSongSheets(SpecialAreaSongSheetModel model) {
        setTitle(model.getTitle());
        songSheets.clear();
        if (model.getList() != null) {
            songSheets.addAll(model.getList());
        }
        List<MusicLibraryTagModel> tags = new ArrayList<>();
        for (SpecialAreaSongSheetModel.Item item : songSheets) {
            MusicLibraryTagModel tag = new MusicLibraryTagModel();
            tag.setName(item.getTitle());
            tags.add(tag);
        }
        tagAdapter.setItems(tags, true);
        if (ListUtils.isNotEmpty(songSheets)) {
            select(0);
        }
    }

    /** Marks the sheet at position as the selected tag and shows its songs. */
    private void select(int position) {
        List<MusicLibraryTagModel> tags = tagAdapter.getItems();
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).setSelected(i == position);
        }
        tagAdapter.notifyDataSetChanged();
        SpecialAreaSongSheetModel.Item sheet = songSheets.get(position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlaylistSongListFragment.create(sheet.getTitle(), sheet.getId()))
                .commitAllowingStateLoss();
    }

    private class SongSheetTagAdapter extends SingleTypeAdapter<MusicLibraryTagModel, MusicLibraryTagHolder> {

        SongSheetTagAdapter(Context context) {
            super(context);
        }

        @Override
        protected MusicLibraryTagHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MusicLibraryTagHolder(view);
        }

        @Override
        protected void onItemClick(View v, MusicLibraryTagModel child, int position) {
            select(position);
        }
    }
}
