/*
 * Shows a note value at the top and a paged list of note records below, loaded through the
 * InMicListPresenter the activity creates. onCreate reads the value from the launch intent, sets
 * up the list and title bar, then asks the presenter to refresh. Reaching the list end calls
 * loadMore. The presenter answers through showList for the first page and appendList for later
 * pages, and each sets the adapter's load-more state from its hasMore flag. An empty first page
 * shows the empty view and removes the load-more listener.
 */
package com.albevo.player.v2.ui.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.v2.business.note.model.NoteRecordPage;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendLoadMoreView;
import com.albevo.player.v2.ui.note.presenter.InMicListPresenter;
import com.albevo.player.v2.ui.note.presenter.ListPageView;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

import itemdecoration.SpacingItemDecoration;
import util.ListUtils;

public class MusicalNoteValueDetailActivity extends BaseActivity implements LoadMoreListener, ListPageView<NoteRecordPage.NoteRecord> {

    private static final String MUSICAL_NOTE_VALUE_KEY = "musical_note_value";
    private MusicalNoteValueDetailAdapter adapter;
    private RecyclerView recyclerView;
    private TextView topDescView;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musical_note_value_detail);
        // Defaults to 0 when the activity is started without this extra, for example not through
        // start.
        int musicalNoteValue = getIntent().getIntExtra(MUSICAL_NOTE_VALUE_KEY, 0);
        TextView musicalNoteValueView = findViewById(R.id.tv_note_value);
        topDescView = findViewById(R.id.tv_top_des);
        emptyView = findViewById(R.id.ll_not_data);
        musicalNoteValueView.setText(String.valueOf(musicalNoteValue));
        // The adapter must exist before requestData, because the presenter's callbacks write into
        // it.
        initRecyclerView();
        initTitleBar();
        requestData();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new InMicListPresenter(this)
        };
    }


    private void initTitleBar() {
        int statusHeight = StatusBarHelper.getStatusBarHeight(this);
        // Pads the whole content area by the status bar height so the title bar sits below the
        // status bar.
        findViewById(android.R.id.content).setPadding(0, statusHeight, 0, 0);
        TextView textView = findViewById(R.id.nav_top_title);
        textView.setText(R.string.musical_note_value_detail);
        textView.setTextColor(Color.BLACK);
        ImageView back = findViewById(R.id.nav_top_left);
        back.setImageResource(R.drawable.in_mic_back);
        back.setOnClickListener(this::onBackClicked);
        // Gives the back button a background filled with the color_2ef7f8fa colour resource.
        back.setBackground(new ShapeBuilder.Builder(1)
                .setColor(getResources().getColor(R.color.color_2ef7f8fa))
                .build()
        );
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rl_musical_note_detail);
        adapter = new MusicalNoteValueDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        // When all items are loaded, the footer shows the keep_seven_day text, the same text as
        // the top description on an empty page.
        adapter.setLoadMoreView(new RecommendLoadMoreView(recyclerView).setBgColor(0).setLoadedAllText(getString(R.string.keep_seven_day)));
        adapter.setLoadMoreListener(this);
    }

    private void requestData() {
        // Loads the first page; the result arrives in showList.
        findPresenter(InMicListPresenter.class).refresh();
    }

    /**
     * Puts the value under the key that onCreate reads back.
     */
    public static void start(Context context, int musicalNoteValue) {
        Intent intent = new Intent(context, MusicalNoteValueDetailActivity.class);
        intent.putExtra(MUSICAL_NOTE_VALUE_KEY, musicalNoteValue);
        context.startActivity(intent);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Only supplies the row view holder; item storage and the load-more footer come from
     * SingleTypeAdapter, as the activity uses them.
     */
    public static class MusicalNoteValueDetailAdapter extends SingleTypeAdapter<NoteRecordPage.NoteRecord, MusicalNoteValueDetailAdapter.ViewHolder> {

        public MusicalNoteValueDetailAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_musical_note_value_detail, parent, false);
            return new ViewHolder(view);
        }

        static class ViewHolder extends SingleViewHolder<NoteRecordPage.NoteRecord> {

            TextView descView;
            TextView dateView;
            TextView numView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                descView = itemView.findViewById(R.id.tv_desc);
                dateView = itemView.findViewById(R.id.tv_date);
                numView = itemView.findViewById(R.id.tv_num);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void bindData(@NonNull NoteRecordPage.NoteRecord dto) {
                descView.setText(dto.getDesc());
                dateView.setText(dto.getTime());
                // Joins the symbol text and the number; for example, "+" and 20 give "+20".
                // Because of %d, getNumber must return an integral value.
                numView.setText(String.format("%s%d", dto.getNumSymbol(), dto.getNumber()));
            }
        }

    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for the next page, which arrives in appendList.
        findPresenter(InMicListPresenter.class).loadMore();
    }

    @Override
    public void appendList(int requestCode, List<NoteRecordPage.NoteRecord> list, boolean hasMore) {
        // Adds the page after the rows already shown; hasMore chooses IDLE, which allows another
        // load, or End.
        adapter.addItems(list);
        if (hasMore) {
            adapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            adapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    @Override
    public void showList(int requestCode, List<NoteRecordPage.NoteRecord> list, boolean hasMore) {
        // An empty first page removes the load-more listener so no next page is requested, and it
        // shows the empty view.
        if (ListUtils.isEmpty(list)) {
            adapter.setLoadMoreListener(null);
            topDescView.setText(getString(R.string.keep_seven_day));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            topDescView.setText(getString(R.string.current_has));
            emptyView.setVisibility(View.GONE);
        }
        // Replaces the items even when the list is empty, so a refresh clears earlier rows.
        adapter.setItems(list);
        if (hasMore) {
            adapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            adapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    @Override
    public void showLoadingState(boolean isFromRefresh) {
        // Only when rows are already shown and the call does not come from a refresh is the footer
        // set to ERROR; in every other case nothing changes.
        if (adapter.getContentItemCount() > 0) {
            if (!isFromRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        }
    }
}
