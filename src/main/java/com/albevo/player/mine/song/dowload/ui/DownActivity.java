/*
 * Hosts a LocalMusicFragment for downloads under a title, a back button and a rounded scan button.
 * The fragment is added only on first creation. The scan button does not scan by itself: it posts
 * a click_start_scan event through LiveMirror for whatever observes it.
 */
package com.albevo.player.mine.song.dowload.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;

public class DownActivity extends BaseActivity {
    public static final String TAG = "DownActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        TextView title = (TextView) findViewById(com.kwad.sdk.R.id.title);
        title.setText(getTitleText());
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // commitAllowingStateLoss avoids an exception if the transaction is committed after state
        // has been saved. A recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            Fragment fragment = createDownloadFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }

        TextView scanMusicView = (TextView) findViewById(R.id.tvScan);
        scanMusicView.setVisibility(View.VISIBLE);

        // 19 dp is converted to pixels and applied equally to all four corners of the solid light
        // fill.
        int radius = ScreenUtils.dpToPx(19.0f);
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(0)
                .setSolidColor(ContextCompat.getColor(this, R.color.color_fff9f9f9));
        float corner = radius;
        scanMusicView.setBackground(shapeBuilder.setCorners(corner, corner, corner, corner).build());
        // A static method reference is enough because the handler uses no activity state.
        scanMusicView.setOnClickListener(DownActivity::onScanClick);
    }

    private Fragment createDownloadFragment() {
        return LocalMusicFragment.newInstance(-1L);
    }

    private String getTitleText() {
        return getString(R.string.download_title_v2);
    }

    private void onBackClick(View v) {
        // Back simply finishes the activity, and the hosted fragment goes with it.
        finish();
    }

    private static void onScanClick(View v) {
        // Broadcasts the request with a true payload; this activity only emits the event, and any
        // scanning happens in its observers.
        LiveMirror.get().post("click_start_scan", true);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
