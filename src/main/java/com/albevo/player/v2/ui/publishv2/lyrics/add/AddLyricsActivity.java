/*
 * A screen where the user types plain lyrics and submits them. Both the title bar's right button
 * and the next button run validateAndSubmit. Input that is empty or only whitespace is rejected
 * with a toast; otherwise AddLyricsPresenter uploads the raw text together with the front media
 * passed to createIntent. On success the activity returns the uploaded URL under EXTRA_LYRICS_URL
 * with RESULT_OK and finishes. On error it closes the loading dialog and shows the message.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.add;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.ui.publishv2.lyrics.widget.NoteEditView;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.widget.loading.LoadingDialog;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class AddLyricsActivity extends BaseActivity
        implements View.OnClickListener, AddLyricsView {

    private static final String TAG = "AddLyricsActivity";
    /**
     * Read in onCreate, so callers should build the intent with createIntent.
     */
    private static final String EXTRA_FRONT_MEDIA = "front_media";

    private NoteEditView noteEditView;
    private TextView nextButton;
    private LoadingDialog loadingDialog;
    private String frontMedia;

    /**
     * The key under which callers read the uploaded lyrics URL from the result intent.
     */
    public static final String EXTRA_LYRICS_URL = "lyrics_url";


    public static Intent createIntent(Context context, String frontMedia) {
        Intent intent = new Intent(context, AddLyricsActivity.class);
        intent.putExtra(EXTRA_FRONT_MEDIA, frontMedia);
        return intent;
    }

    private void initTitleBar() {
        findViewById(R.id.titleLayout);
        TextView textView = findViewById(com.kwad.sdk.R.id.title);
        ImageView backBtn = findViewById(R.id.back);
        TextView rightBtn = findViewById(R.id.rightBtn);
        // The back button is handled by onClick, which closes the screen without a result.
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                validateAndSubmit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return new MvpPresenter[]{new AddLyricsPresenter(this)};
    }

    @Override
    public boolean isImmersive() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lyrics);
        // This is null if the activity was started without createIntent.
        frontMedia = getIntent().getStringExtra(EXTRA_FRONT_MEDIA);
        initTitleBar();
        noteEditView = findViewById(R.id.etContent);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                validateAndSubmit();
            }
        });
        // One loading dialog is created and reused for every submit.
        loadingDialog = LoadingDialog.newInstance();
    }

    private void validateAndSubmit() {
        String lyrics = noteEditView.getText().toString();
        // Trimming is done only for the check: "  \n " is rejected, but " a " is submitted with
        // its spaces.
        if (StringUtils.isEmpty(lyrics.trim())) {
            ToastUtils.show(
                    AddLyricsActivity.this,
                    getString(R.string.add_lyrics_not_empty));
            return;
        }
        getPresenter(AddLyricsPresenter.class).submit(lyrics, frontMedia);
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismissAllowingStateLoss();
        ToastUtils.show(AddLyricsActivity.this, msg);
    }

    @Override
    public void showLoading() {
        // Checking both isAdded and the fragment tag stops repeated submits from showing a second
        // loading dialog.
        if (!loadingDialog.isAdded() && getSupportFragmentManager().findFragmentByTag(loadingDialog.getClass().getSimpleName()) == null) {
            loadingDialog.show(
                    getSupportFragmentManager(),
                    loadingDialog.getClass().getSimpleName());
        }
    }

    @Override
    public void onLyricsSaved(LyricsUploadResult lyricsModel) {
        // The loading dialog is closed before finishing so it does not outlive the activity.
        loadingDialog.dismissAllowingStateLoss();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LYRICS_URL, lyricsModel.getUrl());
        setResult(RESULT_OK, intent);
        finish();
    }
}
