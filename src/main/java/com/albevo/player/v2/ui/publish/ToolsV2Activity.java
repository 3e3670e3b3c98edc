/*
 * Hosts the upload screen: a ViewPager with three tabs for local audio, local video and online
 * extraction. onCreate sets the tracking state, builds the tabs in initContent and attaches
 * PublishHelper, which onDestroy detaches; onNewIntent refreshes only the tracking state. The
 * opening tab depends on the simple-publish setting. It is either the last tab selected, saved in
 * PublishSpStore on every page change, or one derived from the route path. A touch outside the
 * focused text field hides the soft keyboard.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.persistent.sp.PublishSpStore;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

@PageName(name = ("新本地音视频上传"))
public class ToolsV2Activity extends BaseActivity {


    /**
     * 初始化内容
     */
    private void initContent() {
        String router = getIntent().getStringExtra("ROUTER_PATH");
        String topicId = getIntent().getStringExtra("topicId");
        String h5Callback = getIntent().getStringExtra("h5_callback");
        String defaultCityCode = getIntent().getStringExtra("default_city_code");
        String defaultProvinceCode = getIntent().getStringExtra("default_province_code");
        // When an H5 callback is present, the screen closes itself as soon as a publish-success
        // event arrives. The observer is tied to this activity's lifecycle through observe(this,
        // ...).
        if (StringUtils.isNotEmpty(h5Callback)) {
            LiveMirror.getInstance().observe(this, "publish_work_success", PublishWorkResult.class, new Observer<PublishWorkResult>() {
                @Override
                public void onChanged(PublishWorkResult h5UploadResult) {
                    finish();
                }
            });
        }
        LinearLayout mTitleLayout = findViewById(R.id.titleLayout);
        ImageView mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this::onBackClicked);
        int statusHeight = ScreenUtils.getSystemStatusBarHeight();
        // Top padding equal to the status bar height keeps the title row below the status bar.
        mTitleLayout.setPadding(0, statusHeight, 0, 0);

        ViewPager mViewPager = findViewById(R.id.view_pager);
        RecyclerTabLayout mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.setTabIcon(R.drawable.icon_publish_fire, 1);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.upload_select_work_local_audio_title));
        titleList.add(getString(R.string.upload_select_work_local_video_title));
        titleList.add(getString(R.string.upload_select_work_net_video_title));

        // Every tab gets the same four arguments. Fragments and titles are added in the same
        // order, indices 0 to 2.
        fragments.add(LocalAudioFragment.newInstance(topicId, h5Callback, defaultCityCode, defaultProvinceCode));
        fragments.add(LocalVideoFragment.newInstance(topicId, h5Callback, defaultCityCode, defaultProvinceCode));
        fragments.add(OnlineExtractFragment.newInstance(topicId, h5Callback, defaultCityCode, defaultProvinceCode));

        PublishSpStore spStore = PersistentManager.getInstance().get(PublishSpStore.class);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selected page index is saved; it is restored on a later visit when simple
                // publish is on.
                spStore.setLastTabIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new FragmentListAdapter(fragments, titleList, getSupportFragmentManager()));
        mTabLayout.setIndicatorMarginBottom(ScreenUtils.dpToPx(6));
        mTabLayout.setUpWithViewPager(mViewPager);
        int currentPage = 0;
        PublishSpPersistent publishSp = PersistentManager.getInstance().get(PublishSpPersistent.class);
        // Simple publish on: the saved tab is restored, and an index of 3 or more falls back to 0.
        // Off: a route starting with "/extract/local/video" gives 1, one starting with
        // "/extract/online" gives 2, and anything else, or no route, stays 0.
        if (publishSp.isPublishSimplyEnabled()) {
            currentPage = spStore.getLastTabIndex();
            if (currentPage >= fragments.size()) {
                currentPage = 0;
            }
        } else {
            if (StringUtils.isNotEmpty(router) && router.startsWith("/extract/local/video")) {
                currentPage = 1;
            }
            if (StringUtils.isNotEmpty(router) && router.startsWith("/extract/online")) {
                currentPage = 2;
            }
        }
        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * Only an EditText counts; any other view, including null when nothing has focus, gives false.
     * Edges count as outside: an EditText at (100, 200) sized 300x50 contains touches with 100 < x
     * < 400 and 200 < y < 250, so a touch at x = 100 is outside.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] pos = {0, 0};
            view.getLocationInWindow(pos);
            int x = pos[0];
            int y = pos[1];
            int bottom = y + view.getHeight();
            int right = x + view.getWidth();
            return !(event.getX() > x && event.getX() < right
                    && event.getY() > y && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture. The
        // event is always passed on, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return super.dispatchTouchEvent(ev);
                }
                // v is non-null here, because isTouchOutsideEditText returns false for null.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initContent, which looks views up by id.
        setContentView(R.layout.activity_tools_v2);
        String title = getIntent().getStringExtra(ToolsDialogRouter.TASK_TITLE);
        PublishTrackUtils.setTaskTitle(title);
        // As in ToolsDialogRouter, the set-flag is read before it is reset, so a source id marked
        // just before this launch is kept only for this launch.
        if (!PublishTrackUtils.isPublishSourceSet()) {
            PublishTrackUtils.setPublishSourceId(null);
        }
        PublishTrackUtils.resetPublishSourceSet();
        initContent();
        // Paired with detach in onDestroy.
        PublishHelper.INSTANCE.attach();
        SoLoader.loadSos(this, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PublishHelper.INSTANCE.detach();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String title = intent.getStringExtra(ToolsDialogRouter.TASK_TITLE);
        PublishTrackUtils.setTaskTitle(title);
        if (!PublishTrackUtils.isPublishSourceSet()) {
            PublishTrackUtils.setPublishSourceId(null);
        }
        PublishTrackUtils.resetPublishSourceSet();
    }

    private void onBackClicked(View v) {
        finish();
    }
}
