/*
 * Screen that takes a new song sheet title and asks SongSheetPresenter2 to create it. The top
 * bar's right button and the complete menu item both call submit, which rejects an empty title
 * with a toast and otherwise hands the title to the presenter. The result returns through
 * listener: on success it fills the model, posts an edit state, opens SongSheetEditActivity, logs
 * a tracking event and closes this screen; on failure it shows the message. An optional title
 * extra prefills the input, and a counter shows the typed length against the maximum.
 */
package com.albevo.player.main.songsheet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter2;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.HashMap;

import util.StringUtils;

import app.songsheet.view.SongSheetCallbackAdapter;
import app.songsheet.view.SongSheetEventListener;

import watcher.SimpleTextWatcher;

/**
 * 创建歌单
 *
 */
public class CreateSongSheetActivityNew extends BaseActivity {
    /**
     * Count shown in the counter before the text watcher has run.
     */
    public static final int MIN_LENGTH = 0;
    public static final int MAX_LENGTH = 100;
    /**
     * This class only displays this limit in the counter; it does not cut longer titles.
     */
    private static final int MAX_TITLE_LENGTH = 20;
    /**
     * Intent key for an optional prefill title; start() never sets it, so a caller wanting a
     * prefill must build its own Intent.
     */
    public static final String EXTRA_TITLE = "title";
    /**
     * 歌单名title
     */
    private EditText titleInput;
    private TextView numText;
    private String title;

    /**
     * Created with the activity and handed to the presenter in createPresenters, so it is in place
     * before any create request is made.
     */
    private final SongSheetEventListener listener = new SongSheetCallbackAdapter() {

        @Override
        public void onSheetCreated(@NonNull SongSheetModel model, String title) {
            // Title and type "1" are set before the edit state is posted, so observers of
            // songSheetEditState get the titled model; status "1" is set only after the post, just
            // before the edit screen opens.
            model.setTitle(title);
            model.setType("1");
            LiveMirror.get().post("songSheetEditState", new Pair<>(model, 20));
            model.setStatus("1");
            SongSheetEditActivity.start(CreateSongSheetActivityNew.this, model, "create_song_sheet");

            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", getString(R.string.track_page_title_create_song_sheet));
            TrackHelper.trackElementWithParams(getString(R.string.track_element_finish), map);
            // Finishing here removes this screen from the back stack, so leaving the edit screen
            // does not return to it.
            CreateSongSheetActivityNew.this.finish();
        }

        @Override
        public void onActionFailed(@Nullable String msg) {
            // On failure the screen stays open with its input, so the user can submit again.
            ToastUtils.show(CreateSongSheetActivityNew.this, msg);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateSongSheetActivityNew.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songsheet_activity_create_song_sheet_new);
        initTopBar();

        titleInput = findViewById(R.id.et_title);
        numText = findViewById(R.id.tv_num);
        this.title = getIntent().getStringExtra(EXTRA_TITLE);
        // Prefills only for a non-empty extra; a missing or empty extra leaves the input blank.
        if (StringUtils.isNotEmpty(title)) {
            titleInput.setText(title);
        }

        initTitleInput();
        findViewById(R.id.iv_clear).setOnClickListener(this::onClearClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same submit path as the top bar's right button.
        if (item.getItemId() == R.id.item_complete) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        // Reads the input as it is at submit time; the title field taken from the intent is not
        // used here.
        String title = titleInput.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(this, getString(R.string.song_sheet_title_not_empty));
            return;
        }
        // Only the title is supplied, the other two arguments are empty strings; the outcome
        // arrives through listener, not as a return value.
        getPresenter(SongSheetPresenter2.class).createSongSheet(title, "", "");
    }

    private void initTitleInput() {
        numText.setText(getString(R.string.num_split_num, MIN_LENGTH, MAX_TITLE_LENGTH));
        titleInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String titleText = s.toString();
                // Recomputed from the full text after every edit, so typing five characters shows
                // 5 against 20.
                numText.setText(getString(R.string.num_split_num, titleText.length(), MAX_TITLE_LENGTH));
            }
        });
    }

    private void initTopBar() {
        // Pads the content view by the status bar height so the custom top bar sits below the
        // status bar.
        findViewById(android.R.id.content).setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        TextView title = findViewById(R.id.nav_top_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.color_1A1A1A));
        TextView right = findViewById(R.id.nav_top_right);
        right.setTextSize(16);
        right.setTextColor(getResources().getColor(R.color.color_FFFF2B3D));
        right.setVisibility(View.VISIBLE);

        right.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                submit();
            }
        });
        title.setText(getString(R.string.create_song_sheet_title));
        right.setText(getString(R.string.next));
        ImageView ivBack = findViewById(R.id.nav_top_left);
        ivBack.setBackground(new ShapeBuilder.Builder(1)
                .setColor(getResources().getColor(R.color.color_F7F8FA)).build());
        ivBack.setImageResource(R.drawable.in_mic_back);
        ivBack.setOnClickListener(CreateSongSheetActivityNew.this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // Setting empty text fires the watcher, so the counter falls back to 0.
        titleInput.setText("");
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Building the presenter with listener is how create results reach this screen; submit
        // fetches this same presenter by class.
        return new MvpPresenter[]{new SongSheetPresenter2(listener)};
    }
}
