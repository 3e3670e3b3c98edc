/*
 * Shows lyric rows loaded from a URL, lets the user retype single rows and uploads the result.
 * onCreate reads the extras, wires both submit buttons and posts loadRows, which asks
 * LyricsEditPresenter for enough rows to fill the view. The rows arrive in showLyricsRows.
 * Confirmed text from EditLyricsInputDialog is written back into its row. Saving shows the loading
 * dialog and ends either in showSaveSuccess, which returns the new URL and finishes, or in
 * showError, which toasts the message.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.ui.publishv2.lyrics.widget.EditLyricsShowView;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ValueHolder;
import com.albevo.player.v2.widget.loading.LoadingDialog;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class EditLyricsActivity extends BaseActivity implements View.OnClickListener, LyricsEditView {

    /**
     * Key used both for the incoming lyrics URL and for the uploaded URL returned in the result
     * intent.
     */
    public static final String EXTRA_LYRICS_URL = "lyrics_url";
    private static final String EXTRA_FRONT_MEDIA = "front_media";
    private static final String TAG = "AddLyricsActivity";
    /**
     * Static, so one holder is shared by every instance; showLyricsRows hands it to
     * CacheKey.refreshKey with each newly loaded key.
     */
    public static ValueHolder<LyricsResult.CacheKey> callback = new ValueHolder<>();
    private String frontMedia;
    private String lyricsUrl;
    private TextView nextButton;
    private EditLyricsShowView lyricsView;
    private LoadingDialog loadingDialog;

    public static Intent createIntent(Context context, String frontMedia, String lyricsUrl) {
        Intent intent = new Intent(context, EditLyricsActivity.class);
        intent.putExtra(EXTRA_FRONT_MEDIA, frontMedia);
        intent.putExtra(EXTRA_LYRICS_URL, lyricsUrl);
        return intent;
    }

    private void initTitleBar() {
        View titleLayout = findViewById(R.id.titleLayout);
        TextView title = findViewById(com.kwad.sdk.R.id.title);
        ImageView backButton = findViewById(R.id.back);
        TextView rightButton = findViewById(R.id.rightBtn);
        backButton.setOnClickListener(this);
        // The title bar's right button and the bottom next button both submit through
        // handleSubmit.
        rightButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                handleSubmit(EditLyricsActivity.this);
            }
        });
    }

    private void updateLyricsRow(LyricsEditRowModel model, int position, String text) {
        model.setText(text);
        lyricsView.refreshItem(position, model);
    }

    /**
     * Placeholder rows that pad out the list are not editable. The dialog starts with the row's
     * current text, and on confirm updateLyricsRow stores the new text in the same model and
     * refreshes that position.
     */
    private void editRowText(int position, LyricsEditRowModel model) {
        if (model.isPlaceHold()) {
            return;
        }
        EditLyricsInputDialog dialog = EditLyricsInputDialog.newInstance(model.getText());
        EditLyricsActivity activity = this;
        dialog.setListener(text -> activity.updateLyricsRow(model, position, text));
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    private void loadRows() {
        // Rows per screen are the measured height divided by a 64 dp row. With 1280 px and 2 px
        // per dp that is 1280 / 128 = 10; integer division drops a partial row.
        int count = lyricsView.getMeasuredHeight() / ScreenUtils.dpToPx(64.0F);
        findPresenter(LyricsEditPresenter.class).loadRows(count, lyricsUrl);
    }

    @Override
    public void showLoading() {
        // Checks both isAdded and the fragment tag so that repeated save taps do not add the
        // loading dialog twice.
        if (!loadingDialog.isAdded() && getSupportFragmentManager().findFragmentByTag(loadingDialog.getClass().getSimpleName()) == null) {
            loadingDialog.show(getSupportFragmentManager(), loadingDialog.getClass().getSimpleName());
        }
    }

    @Override
    public void showSaveSuccess(LyricsUploadResult result) {
        loadingDialog.dismissAllowingStateLoss();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LYRICS_URL, result.getUrl());
        // -1 is Activity.RESULT_OK; the caller reads the new URL from EXTRA_LYRICS_URL.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void showLyricsRows(List<LyricsEditRowModel> rows, LyricsResult.CacheKey key) {
        lyricsView.setData(rows);
        LyricsResult.CacheKey.refreshKey(callback, key);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lyrics);
        frontMedia = getIntent().getStringExtra(EXTRA_FRONT_MEDIA);
        lyricsUrl = getIntent().getStringExtra(EXTRA_LYRICS_URL);
        initTitleBar();
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                handleSubmit(EditLyricsActivity.this);
            }
        });
        EditLyricsActivity activity = this;
        lyricsView = findViewById(R.id.etContent);
        lyricsView.setEditLyricsItemListener((position, model) -> activity.editRowText(position, model));
        loadingDialog = LoadingDialog.newInstance();
        // Posted so that loadRows runs after the list view has been laid out; in onCreate its
        // measured height would still be 0, giving a row count of 0.
        lyricsView.post(() -> activity.loadRows());
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismissAllowingStateLoss();
        ToastUtils.show(this, message);
    }

    static void handleSubmit(EditLyricsActivity activity) {
        activity.saveLyrics();
    }

    private void saveLyrics() {
        // Sends the rows as the view currently holds them, including text edited through the
        // dialog, along with the front media and lyrics URL from the intent.
        findPresenter(LyricsEditPresenter.class).saveLyrics(lyricsView.getData(), frontMedia, lyricsUrl);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new LyricsEditPresenter(this)};
    }

    @Override
    public boolean shouldShowPlayView() {
        return false;
    }

}
