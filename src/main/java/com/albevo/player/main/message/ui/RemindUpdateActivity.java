package com.albevo.player.main.message.ui;

import util.StringUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import router.Route;

/**
 * Page name used for tracking. Reachable at "/msg/remindUpdate", the url that MsgCenterActivity
 * tracks, and only after login.
 */
@PageName(name = "求更新小助手")
@Route(
        interceptors = {
                LoginRequiredInterceptor.class
        },
        locations = {
                "/msg/remindUpdate",
        })
public class RemindUpdateActivity extends BaseActivity {

    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;

    private final List<String> titles = new ArrayList<>();
    private final List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();

    // The "tabName" extra picks the first tab: "remind" is page 0 and "updated" is page 1. A
    // missing or other value leaves the pager at its default page.
    private static final String EXTRA_TAB_NAME = "tabName";
    private static final String REMIND_TAB = "remind";
    private static final String UPDATED_TAB = "updated";


    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_update);
        initViews();
        initTabData();
        requestByType();
    }

    // Without a "type" extra nothing is marked read and the message centre badge is left
    // unchanged.
    private void requestByType() {
        String type = getIntent().getStringExtra("type");
        if (StringUtils.isEmpty(type)) {
            return;
        }

        // mark the messages of this type as read, then clear the unread badge in the message center
        getWorker().doWork(() -> {
            // The badge is cleared only after markRead succeeds. The posted type doubles as the
            // tab code the centre's adapter matches.
            DomainFacade.getInstance().getBusinessManager().getMessageBusiness().clearUnread("dialog", type);
            return null;
        }).onSuccess(o -> LiveMirror.getInstance().post("clearUnreadMsgCenter", type)).apply();


    }

    private void initViews() {
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.homePager);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }


    private void initTabData() {
        titles.clear();
        fragments.clear();
        titles.add(getString(R.string.remind_page_request_update));
        titles.add(getString(R.string.remind_page_updated));
        // The order must match the titles and the tabName indices: page 0 wraps a type-1 list with
        // a send button, page 1 is a plain type-2 list.
        fragments.add(RemindUpdateFragment.newInstance(1));
        fragments.add(MessageListFragment.newInstance(2));
        bindViewPager();
    }

    private void bindViewPager() {

        FragmentListAdapter adapter = new FragmentListAdapter(fragments, titles, getSupportFragmentManager());
        String tabName = getIntent().getStringExtra(EXTRA_TAB_NAME);
        // With only two pages, a limit of 1 keeps the other page alive while either one is
        // showing.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        if (StringUtils.isEqual(tabName, REMIND_TAB)) {
            viewPager.setCurrentItem(0);
        } else if (StringUtils.isEqual(tabName, UPDATED_TAB)) {
            viewPager.setCurrentItem(1);
        }
        tabLayout.setUpWithViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes titles, so titles and fragments must stay the same length.
                TrackHelper.trackPageElement(getString(R.string.track_element_name_remind_update_tab_changed),
                        getString(R.string.track_element_name_remind_update),
                        titles.get(position));
            }
        });
    }


    private void onBackClick(View v){
        finish();
    }
}
