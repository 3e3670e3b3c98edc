package com.albevo.player.main.songsheet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetFilter;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter2;
import com.albevo.player.v2.uicore.BaseActivity;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.c_2;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;
import java.util.Locale;

import app.songsheet.view.SongSheetCallbackAdapter;
import app.songsheet.view.SongSheetEventListener;
import util.ListUtils;
import util.StringUtils;

/**
 * Edits a song sheet's name, description and cover. A picked cover is cropped and uploaded first;
 * "complete" saves the three through the song sheet update call and closes the screen.
 */
public class SongSheetEditActivity extends BaseActivity {
    private static final String EXTRA_MODEL = "model";
    private static final String EXTRA_FROM = "from";
    private static final int REQUEST_IMAGE = 23;

    private SongSheetModel model;
    /**
     * The uploaded cover's address; null keeps the sheet's current cover.
     */
    private String remoteCover;
    private EditText titleInput;
    private EditText descInput;
    private ImageView coverView;

    private final SongSheetEventListener listener = new SongSheetCallbackAdapter() {
        @Override
        public void onSheetSaved(SongSheetModel result) {
            finish();
        }

        @Override
        public void onCoverUploaded(SongSheetFilter filter) {
            remoteCover = filter.getCover();
        }

        @Override
        public void onActionFailed(@Nullable String msg) {
            ToastUtils.show(SongSheetEditActivity.this, msg);
        }

        @Override
        public void showToast(@Nullable String msg) {
            ToastUtils.show(SongSheetEditActivity.this, msg);
        }
    };

    public static void start(Context context, SongSheetModel model, String from) {
        Intent intent = new Intent(context, SongSheetEditActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = getIntent().getParcelableExtra(EXTRA_MODEL);
        if (model == null) {
            finish();
            return;
        }
        setContentView(R.layout.songsheet_activity_song_sheet_edit);
        titleInput = findViewById(R.id.et_title);
        descInput = findViewById(R.id.et_desc);
        coverView = findViewById(R.id.iv_cover);
        titleInput.setText(model.getTitle());
        descInput.setText(model.getDesc());
        if (StringUtils.isNotEmpty(model.getCover())) {
            Glide.with(this).load(model.getCover()).into(coverView);
        }
        coverView.setOnClickListener(v -> openImagePicker());

        TextView title = findViewById(R.id.nav_top_title);
        title.setText(getString(R.string.edit_title));
        TextView right = findViewById(R.id.nav_top_right);
        right.setText(getString(R.string.complete));
        right.setOnClickListener(v -> submit());
        ImageView back = findViewById(R.id.nav_top_left);
        back.setImageResource(R.drawable.in_mic_back);
        back.setOnClickListener(v -> finish());
    }

    private void submit() {
        String title = titleInput.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(this, getString(R.string.song_sheet_title_not_empty));
            return;
        }
        model.setTitle(title);
        model.setDesc(descInput.getText().toString());
        getPresenter(SongSheetPresenter2.class).saveSongSheet(model, remoteCover != null ? remoteCover : model.getCover());
    }

    private void openImagePicker() {
        String outputPath = c_2.c(this);
        if (StringUtils.isEmpty(outputPath)) {
            ToastUtils.show(getApplicationContext(), R.string.boxing_storage_deny);
            return;
        }
        Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(outputPath)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        BoxingConfig config = new BoxingConfig(BoxingConfig.b_2.SINGLE_IMG)
                .C(new BoxingCropOption(destUri));
        com.bilibili.boxing.d_2.f(config)
                .o(getApplicationContext(), BoxingActivity.class)
                .i(this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        List<BaseMedia> medias = com.bilibili.boxing.d_2.c(data);
        if (ListUtils.isEmpty(medias)) {
            return;
        }
        String path = medias.get(0).c();
        Glide.with(this).load(path).into(coverView);
        SongSheetFilter filter = new SongSheetFilter();
        filter.setCoverPath(path);
        getPresenter(SongSheetPresenter2.class).uploadSheetCover(filter);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new SongSheetPresenter2(listener)};
    }
}
