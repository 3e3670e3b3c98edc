/*
 * One screen both creates a song sheet and renames one, chosen by the type extra. startCreate and
 * startUpdate build the intent, and onCreate reads the extras, sets the screen title and tracking
 * page title, and fills the edit field. The complete menu item submits the text through
 * SongSheetEditPresenter. A successful create logs a finish event, notifies SongSheetHelper
 * listeners and may open the new sheet's detail screen. A successful rename logs the event and
 * returns the new title as the activity result. Failures are shown as a toast.
 */
package com.albevo.player.mine.song.songsheet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.songsheet.SongSheetActionListener;
import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.mine.profile.ui.widget.UpdateInfoEditView;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.mine.song.songsheet.presenter.SongSheetEditPresenter;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.StringUtils;

import java.util.HashMap;

public class CreateSongSheetActivity extends BaseActivity implements SongSheetActionListener {

    /**
     * Public because callers read the renamed title from the result intent under this key; the
     * same key also carries the incoming title.
     */
    public static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CREATE_JUMP = "create_jump";

    public static final int TYPE_CREATE = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int REQUEST_CODE_UPDATE = 100;

    private static final String EXTRA_TYPE = "type";

    private UpdateInfoEditView contentView;
    private int type;
    private String title;
    private String songSheetId;
    private boolean createJump;
    private String pageTitle;

    /**
     * Started for a result with REQUEST_CODE_UPDATE, so the caller receives the new title under
     * EXTRA_TITLE with RESULT_OK.
     */
    public static void startUpdate(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, CreateSongSheetActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_UPDATE);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CREATE_JUMP, false);
        activity.startActivityForResult(intent, REQUEST_CODE_UPDATE);
    }

    /**
     * Uses startActivity, so no result comes back. No title extra is set, so the edit field starts
     * from a null title. createJump decides whether the detail screen opens after creation.
     */
    public static void startCreate(Context context, boolean createJump) {
        Intent intent = new Intent(context, CreateSongSheetActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CREATE);
        intent.putExtra(EXTRA_CREATE_JUMP, createJump);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_song_sheet;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_complete;
    }

    /**
     * Empty input only shows a toast and sends nothing. A type other than TYPE_CREATE or
     * TYPE_UPDATE submits nothing.
     */
    private void submitContent() {
        String content = contentView.getContent();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.profile_edit_content_null_tip));
            return;
        }
        if (type == TYPE_CREATE) {
            getPresenter(SongSheetEditPresenter.class).createSongSheet(content);
        } else if (type == TYPE_UPDATE) {
            getPresenter(SongSheetEditPresenter.class).updateSongSheet(content, songSheetId);
        }
    }

    @Override
    public void onSongSheetUpdated(String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_finish), map);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE, title);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra defaults to 0, which is TYPE_CREATE.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        songSheetId = getIntent().getStringExtra(EXTRA_ID);
        createJump = getIntent().getBooleanExtra(EXTRA_CREATE_JUMP, false);
        contentView = (UpdateInfoEditView) findViewById(R.id.uet_content);
        // Any type other than TYPE_CREATE gets the update title and tracking page name.
        if (type == TYPE_CREATE) {
            setTitle(getString(R.string.create_song_sheet_title));
            pageTitle = getString(R.string.track_page_title_create_song_sheet);
        } else {
            setTitle(getString(R.string.update_song_sheet_title));
            pageTitle = getString(R.string.track_page_title_update_song_sheet);
        }
        contentView.setContent(title);
    }

    /**
     * The presenter receives this activity as its SongSheetActionListener, so its results come
     * back through the onSongSheet and onFailed callbacks.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SongSheetEditPresenter(this)
        };
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete item submits; every other item falls through to the base class.
        if (item.getItemId() == R.id.item_complete) {
            submitContent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSongSheetCreated(SongSheetModel sheetModel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_finish), map);

        // Listeners are notified before finish, so other screens learn of the new sheet even if no
        // detail screen opens.
        SongSheetHelper.getInstance().notifyAdded(sheetModel);
        if (createJump) {
            // The detail screen opens only when the activity was started with createJump true.
            SongSheetDetailActivity.start(this, sheetModel, 0);
        }
        finish();
    }

    /**
     * Shows the update error text. onCreateFailed does the same for creation errors.
     */
    @Override
    public void onUpdateFailed(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onCreateFailed(String error) {
        ToastUtils.show(this, error);
    }
}
