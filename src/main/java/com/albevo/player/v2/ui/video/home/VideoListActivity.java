/*
 * A plain screen that sets a translucent window, shows the video list layout and closes itself
 * when its back image is tapped. The static newIntent builds the explicit intent for starting it.
 */
package com.albevo.player.v2.ui.video.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

@PageName(name = "视频列表页")
public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a translucent window surface before the layout is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video_list);
        ((ImageView) findViewById(R.id.video_back)).setOnClickListener(this);
    }

    /**
     * Returns an explicit intent with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VideoListActivity.class);
    }

    /**
     * The back image is the only view that registers this listener, so any click here closes the
     * page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
