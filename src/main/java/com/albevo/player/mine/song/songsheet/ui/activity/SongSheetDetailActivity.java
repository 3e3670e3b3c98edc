package com.albevo.player.mine.song.songsheet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter2;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.mine.song.songsheet.presenter.SongSheetSongsPresenter;
import com.albevo.player.mine.song.songsheet.ui.fragment.SongSheetDetailBottomFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import app.model.SourceSlot;
import app.songsheet.SongSheetCallbackView;
import app.songsheet.view.SongSheetCallbackAdapter;
import util.StringUtils;

/**
 * A song sheet's songs ("/songSheetDetail"): the sheet title over its songs, loaded 20 at a time
 * by SongSheetSongsPresenter while the list scrolls to its end. Tapping a song plays the sheet from
 * that song. On the user's own sheet (role 0) "more" opens SongSheetDetailBottomFragment (rename,
 * public/private, delete); on another's sheet the control collects or uncollects it.
 */
public class SongSheetDetailActivity extends BaseActivity implements SongSheetCallbackView,
        SongSheetDetailBottomFragment.SongSheetDetailBottomFragmentListener {
    private static final String EXTRA_SHEET = "songSheet";
    private static final String EXTRA_ROLE = "role";

    private final List<SourceSlot> songs = new ArrayList<>();
    private final SongAdapter adapter = new SongAdapter();
    private String sheetId;
    private String title;
    private SongSheetModel sheet;
    private boolean hasMore = true;
    private TextView titleView;
    private TextView actionView;
    private View emptyView;

    /**
     * role is 0 for the user's own sheets and 1 for another user's; it is kept with the screen.
     */
    public static void start(Context context, SongSheetModel model, int role) {
        if (context == null || model == null) {
            return;
        }
        Intent intent = new Intent(context, SongSheetDetailActivity.class);
        intent.putExtra(EXTRA_SHEET, model);
        intent.putExtra(EXTRA_ROLE, role);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a sheet by id; the screen reads "id" and "title" when it has no model. type and ruleB
     * go along as extras.
     */
    public static void start(Context context, String id, String type, String name, int role, boolean ruleB) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SongSheetDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        intent.putExtra("type", type);
        intent.putExtra("ruleB", ruleB);
        intent.putExtra(EXTRA_ROLE, role);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sheet = getIntent().getParcelableExtra(EXTRA_SHEET);
        sheetId = sheet != null ? sheet.getId() : getIntent().getStringExtra("id");
        title = sheet != null ? sheet.getTitle() : getIntent().getStringExtra("title");
        boolean own = getIntent().getIntExtra(EXTRA_ROLE, 1) == 0;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(40, 40, 40, 40);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionView = new TextView(this);
        actionView.setText(own ? R.string.new_detail_function_more : R.string.new_detail_function_collect);
        actionView.setTextSize(15);
        actionView.setTextColor(Color.parseColor("#FF1E88E5"));
        actionView.setGravity(Gravity.CENTER);
        actionView.setPadding(40, 20, 40, 20);
        actionView.setOnClickListener(v -> {
            if (own) {
                showMore();
            } else if (actionView.isSelected()) {
                getPresenter(SongSheetSongsPresenter.class).cancelCollectSongSheet(sheetId);
            } else {
                getPresenter(SongSheetSongsPresenter.class).collectSongSheet(sheetId);
            }
        });
        root.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown once a load finds no songs, as the playlist pages' empty view says it.
        emptyView = getLayoutInflater().inflate(R.layout.empty_list_layout_wrap, root, false);
        ((TextView) emptyView.findViewById(R.id.tv_desc)).setText(R.string.empty_song_sheet_music_title);
        emptyView.findViewById(R.id.tv_action).setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && hasMore) {
                    getPresenter(SongSheetSongsPresenter.class).loadPage(false);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (StringUtils.isEmpty(sheetId)) {
            return;
        }
        SongSheetSongsPresenter presenter = getPresenter(SongSheetSongsPresenter.class);
        presenter.setSongSheetInfo(sheetId, "");
        presenter.loadPage(true);
        if (sheet == null) {
            presenter.loadSongSheet(sheetId);
        }
    }

    /** The sheet's actions; they need the sheet's model (its privacy), loaded when opened by id. */
    private void showMore() {
        if (sheet == null) {
            return;
        }
        SongSheetDetailBottomFragment more = SongSheetDetailBottomFragment.newInstance(sheet);
        more.setListener(this);
        more.show(this);
    }

    @Override
    public void onUpdateClick(SongSheetModel model) {
        CreateSongSheetActivity.startUpdate(this, model.getId(), title);
    }

    @Override
    public void onVisibleClick(SongSheetModel model) {
        getPresenter(SongSheetPresenter2.class).setSheetPrivate(model.getId(), model.isVisible());
    }

    @Override
    public void onDeleteClick(SongSheetModel model) {
        getPresenter(SongSheetSongsPresenter.class).deleteSong(model.getId());
    }

    @Override
    public void onCancelClick(SongSheetModel model) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CreateSongSheetActivity.REQUEST_CODE_UPDATE && resultCode == RESULT_OK && data != null) {
            title = data.getStringExtra(CreateSongSheetActivity.EXTRA_TITLE);
            titleView.setText(title);
            sheet.setTitle(title);
            // The sheet lists take notifyDeleted as "this sheet changed" (as after a song is added
            // to it) and notifyUpdated as "this sheet is gone".
            SongSheetHelper.getInstance().notifyDeleted(sheet);
        }
    }

    private void showSongs(SongSheetResultModel page, boolean refresh) {
        if (refresh) {
            songs.clear();
        }
        if (page != null && page.getFeeds() != null) {
            songs.addAll(page.getFeeds());
        }
        hasMore = page != null && page.isHasMore();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshSuccess(SongSheetResultModel data) {
        showSongs(data, true);
    }

    @Override
    public void onLoadMoreSuccess(SongSheetResultModel data) {
        showSongs(data, false);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
    }

    @Override
    public void showSongSheet(SongSheetModel model) {
        sheet = model;
    }

    @Override
    public void showSongSheetError() {
    }

    /** After a collect the presenter passes false, after an uncollect true: whether collecting is offered. */
    @Override
    public void setLoading(boolean loading) {
        actionView.setSelected(!loading);
        actionView.setAlpha(loading ? 1f : 0.5f);
    }

    /** The sheet was deleted on the server. */
    @Override
    public void showEmpty() {
        SongSheetHelper.getInstance().notifyUpdated(sheet);
        finish();
    }

    @Override
    public void showToast(String tips) {
        ToastUtils.show(this, tips);
    }

    @Override
    public void showFollowSuccess(String tips) {
        ToastUtils.show(this, tips);
    }

    @Override
    public void showErrorMessage(String tips) {
        ToastUtils.show(this, tips);
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void updateSongSheet(SongSheetModel sheetModel, int position) {
    }

    private void playFrom(int position) {
        if (position < 0 || position >= songs.size()) {
            return;
        }
        PlayListController.getInstance().openPlayList(title, "", sheetId, new ArrayList<>(songs), position,
                songs.get(position), "", "/songSheetDetail");
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SongSheetSongsPresenter(this),
                new SongSheetPresenter2(new SongSheetCallbackAdapter() {
                    @Override
                    public void setPrivate(boolean isPrivate) {
                        sheet.setVisible(!isPrivate);
                    }
                })
        };
    }

    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(40, 30, 40, 30);
            row.setTextSize(15);
            row.setTextColor(Color.parseColor("#FF333333"));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SourceSlot slot = songs.get(position);
            String name = "";
            if (slot.getSource() instanceof FeedItemWrapper) {
                name = ((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle();
            }
            ((TextView) holder.itemView).setText(name);
            holder.itemView.setOnClickListener(v -> playFrom(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }
}
