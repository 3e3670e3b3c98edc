package com.albevo.player.v2.ui.modules.task.core.fragment.handleparam;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.player.v2.uicore.BaseStateFragment;

/**
 * A state fragment that hands its arguments to handleParams when it is created. Subclasses read
 * their parameters there; the default reads nothing.
 */
public abstract class HandleParamFragment extends BaseStateFragment implements BundleParamHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleParams(getArguments());
    }

    @Override
    public void handleParams(Bundle bundle) {
    }
}
