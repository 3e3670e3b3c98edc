package com.albevo.player.v2.ui.modules.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.modules.music.helper.MusicTabHelper;
import com.albevo.player.v2.uicore.BaseFragment;

/**
 * The "music" tab of the home page: the top tabs (recommend, category, follow, ...) built by
 * MusicTabHelper, each hosting its page in this fragment's child FragmentManager.
 */
public class SimpleMusicFragment extends BaseFragment {

    /**
     * Set once per process, when the default feed channel first finishes its layout.
     */
    private static boolean mainReady = false;

    private MusicTabHelper tabHelper;

    public static SimpleMusicFragment newInstance(boolean firstStart) {
        SimpleMusicFragment fragment = new SimpleMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstStart", firstStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean isMainReady() {
        return mainReady;
    }

    public static void setMainReady() {
        mainReady = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabHelper = new MusicTabHelper(this, getArguments());
        return tabHelper.createTabView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabHelper.setupTabs(view, view.findViewById(R.id.navigationSimpleBar));
    }

    /**
     * A route parameter for the music tab names a feed channel: the recommend page selects it.
     */
    public void forwardSearchParam(String channel) {
        if (tabHelper != null) {
            tabHelper.selectModule(channel);
        }
    }
}
