package com.albevo.player.mine.profile.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.fragment.NewUserTaskRewardFragment;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * The "/newUserTaskReward" page: hosts NewUserTaskRewardFragment, which has its own back button.
 */
public class NewUserTaskRewardActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_replace);
        // A recreated activity keeps the restored fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NewUserTaskRewardFragment.class.getName());
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new NewUserTaskRewardFragment(), NewUserTaskRewardFragment.class.getName())
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
