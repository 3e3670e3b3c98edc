package com.albevo.player.v2.ui.modules.task;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.player.v2.ui.modules.task.core.fragment.handleparam.BundleParamHandler;
import com.albevo.player.v2.ui.modules.task.tabpage.nativepage.NativeTaskFragment;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;

import util.StringUtils;

/**
 * The "task" tab of the main screen. It hosts the welfare web page (NativeTaskFragment) on the
 * H5 host, the same host ServerConfig uses for the welfare api. PortalActivity hands it the
 * "selectName" and "from" entries through applyBundle; they go to the page as query parameters,
 * and a later bundle reloads the page with the new values.
 */
public class TaskTabFragment extends Fragment implements BundleParamHandler {

    private static final String TAG_PAGE = "task_page";

    private static final String KEY_CONTAINER_ID = "task_container_id";

    private int containerId = View.NO_ID;

    private Bundle params;

    public void applyBundle(Bundle bundle) {
        handleParams(bundle);
    }

    @Override
    public void handleParams(Bundle bundle) {
        params = bundle;
        if (isAdded()) {
            showPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (containerId == View.NO_ID && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        root.setId(containerId);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag(TAG_PAGE) == null) {
            showPage();
        }
    }

    private void showPage() {
        View root = getView();
        if (root == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(root.getId(), NativeTaskFragment.newInstance(buildUrl()), TAG_PAGE)
                .commitAllowingStateLoss();
    }

    private String buildUrl() {
        Uri.Builder builder = new Uri.Builder()
                .scheme(SchemeConfig.getInstance().getCdnScheme())
                .encodedAuthority(HostConfig.getInstance().getH5Host());
        if (params != null) {
            for (String key : new String[]{"selectName", "from"}) {
                String value = params.getString(key);
                if (StringUtils.isNotEmpty(value)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build().toString();
    }
}
