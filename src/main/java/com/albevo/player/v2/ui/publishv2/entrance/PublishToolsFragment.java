/*
 * Shows a three-tab pager for choosing what to publish: local audio, local video or online
 * extraction. Optional topic info and default city and province codes are read from the arguments
 * and passed to the audio and online tabs. The starting tab comes from the last saved index when
 * the publish-simply setting is on; otherwise it comes from the ROUTER_PATH argument.
 * PublishHelper.INSTANCE is initialised in onCreate and released in onDestroy, so it spans the
 * fragment's whole life.
 */
package com.albevo.player.v2.ui.publishv2.entrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.ShareTopicInfo;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.persistent.sp.PublishSpStore;
import com.albevo.player.v2.ui.publish.LocalAudioFragment;
import com.albevo.player.v2.ui.publish.LocalVideoFragment;
import com.albevo.player.v2.ui.publish.OnlineExtractFragment;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * LocalAudioFragment or LocalVideoFragment or OnlineExtractFragment
 */
public class PublishToolsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_tools_v2, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        initTabs(view);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns null because this screen creates no presenters.
        return null;
    }

    private void initTabs(View view) {
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        RecyclerTabLayout tabLayout = view.findViewById(R.id.tabLayout);

        // Places the icon on index 1, the local-video tab in the title order below.
        tabLayout.setTabIcon(R.drawable.icon_publish_fire, 1);

        // Titles and fragments must stay in the same order, with audio at 0, video at 1 and online
        // at 2. The tab icon and the ROUTER_PATH mapping use these indices.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.upload_select_work_local_audio_title));
        titles.add(getString(R.string.upload_select_work_local_video_title));
        titles.add(getString(R.string.upload_select_work_net_video_title));

        String defaultCityCode = null;
        String defaultProvinceCode = null;
        ShareTopicInfo topicInfo = null;
        // Every argument is optional; any missing key leaves its value null, and the topic id and
        // callback then go to the tabs as null.
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("upload_opus");
            if (serializable != null) {
                // Assumes whatever is stored under upload_opus is a ShareTopicInfo.
                topicInfo = (ShareTopicInfo) serializable;
            }
            defaultCityCode = getArguments().getString("default_city_code");
            defaultProvinceCode = getArguments().getString("default_province_code");
        }
        fragments.add(LocalAudioFragment.newInstanceFrom(
                topicInfo == null ? null : topicInfo.getTopicId(),
                topicInfo == null ? null : topicInfo.getH5Callback(),
                defaultCityCode,
                defaultProvinceCode,
                "publish_entrance"));

        fragments.add(LocalVideoFragment.newInstanceWithHint(true));
        fragments.add(OnlineExtractFragment.newInstance(
                topicInfo == null ? null : topicInfo.getTopicId(),
                topicInfo == null ? null : topicInfo.getH5Callback(),
                defaultCityCode,
                defaultProvinceCode));

        viewPager.setAdapter(new FragmentListAdapter(fragments, titles, getFragmentManager()));
        tabLayout.setIndicatorMarginBottom(ScreenUtils.dpToPx(6.0F));
        tabLayout.setUpWithViewPager(viewPager);

        // Every page the pager selects is written to the store, so the publish-simply branch below
        // can reopen the last tab.
        PublishSpStore store = PersistentManager.getInstance().get(PublishSpStore.class);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                store.setLastTabIndex(position);
            }
        });
        boolean simplyEnabled = PersistentManager.getInstance().get(PublishSpPersistent.class).isPublishSimplyEnabled();
        if (simplyEnabled) {
            int lastPosition = store.getLastTabIndex();
            // Only a saved index below fragments.size(), which is 3, is used. A saved 2 opens the
            // online tab, and a saved 3 falls back to tab 0.
            viewPager.setCurrentItem(lastPosition < fragments.size() ? lastPosition : 0);
        } else {
            int position = 0;
            // Maps the video route to tab 1 and the online route to tab 2; any other path, or no
            // path, keeps the audio tab at 0.
            if (getArguments() != null && getArguments().containsKey("ROUTER_PATH")) {
                String path = getArguments().getString("ROUTER_PATH");
                if ("/dialog/tools/video".equals(path)) {
                    position = 1;
                } else if ("/dialog/tools/online".equals(path)) {
                    position = 2;
                }

            }
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any view or tab fragment is created, and paired with the release in
        // onDestroy.
        PublishHelper.INSTANCE.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only after super.onDestroy has run.
        PublishHelper.INSTANCE.release();
    }
}
