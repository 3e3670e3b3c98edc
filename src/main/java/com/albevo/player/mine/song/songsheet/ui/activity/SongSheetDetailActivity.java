package com.albevo.player.mine.song.songsheet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import app.model.SourceSlot;
import util.StringUtils;

/**
 * A song sheet's songs ("/songSheetDetail"): the sheet title over its songs, loaded 20 at a time
 * while the list scrolls to its end. Tapping a song plays the sheet from that song.
 */
public class SongSheetDetailActivity extends BaseActivity {
    private static final String EXTRA_SHEET = "songSheet";
    private static final String EXTRA_ROLE = "role";
    private static final int PAGE_SIZE = 20;

    private final List<SourceSlot> songs = new ArrayList<>();
    private final SongAdapter adapter = new SongAdapter();
    private String sheetId;
    private String title;
    private int lastId;
    private boolean hasMore = true;
    private boolean loading;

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
        SongSheetModel model = getIntent().getParcelableExtra(EXTRA_SHEET);
        sheetId = model != null ? model.getId() : getIntent().getStringExtra("id");
        title = model != null ? model.getTitle() : getIntent().getStringExtra("title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(40, 40, 40, 40);
        root.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadSongs(false);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        loadSongs(true);
    }

    private void loadSongs(boolean refresh) {
        if (StringUtils.isEmpty(sheetId) || loading || (!refresh && !hasMore)) {
            return;
        }
        loading = true;
        int from = refresh ? 0 : lastId;
        getWorker().task(() -> requestSongs(sheetId, from, refresh))
                .success(page -> onSongsLoaded(page, refresh))
                .error(this::onSongsError)
                .apply();
    }

    private static SongSheetResultModel requestSongs(String sheetId, int lastId, boolean refresh) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetSongsPage("", sheetId, lastId, PAGE_SIZE, refresh);
    }

    private void onSongsLoaded(SongSheetResultModel page, boolean refresh) {
        loading = false;
        if (refresh) {
            songs.clear();
        }
        if (page != null && page.getFeeds() != null) {
            songs.addAll(page.getFeeds());
        }
        hasMore = page != null && page.isHasMore();
        lastId = page == null ? lastId : StringUtils.toInt(page.getLastId(), lastId);
        adapter.notifyDataSetChanged();
    }

    private boolean onSongsError(Throwable throwable) {
        loading = false;
        return false;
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
        return null;
    }

    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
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
