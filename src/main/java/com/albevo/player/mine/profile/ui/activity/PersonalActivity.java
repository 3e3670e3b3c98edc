/*
 * Shows the personal center by placing a ProfileFragment in a container built in code. The
 * /personal route is guarded by the login interceptor. The activity listens for the
 * font_size_changed event and recreates itself when it arrives, so the views are rebuilt at the
 * new size.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.mine.profile.ui.fragment.ProfileFragment;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;

@Route(
        locations = {
                "/personal",
        },
        interceptors = {
                LoginRequiredInterceptor.class,
        }
)
public class PersonalActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code and given the container id, so the fragment transaction
        // below, and the fragment restored after recreation, have a view to attach to.
        ConstraintLayout layout = new ConstraintLayout(this);
        layout.setId(R.id.personal_fragment_container);
        layout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so checking savedInstanceState avoids a second copy.
        // ProfileFragment.newInstance(true) is added whatever the new_user_center_ab switch
        // returns.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.personal_fragment_container,
                        AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")
                                ? ProfileFragment.newInstance(true)
                                : ProfileFragment.newInstance(true))
                .commit();

        // Observing with the activity as owner ties the subscription to its lifecycle. Each font
        // change then calls recreate, which leads back into onCreate with a saved state.
        LiveMirror.getInstance().observe(this, "font_size_changed", Integer.class, this::onFontSizeChanged);
    }

    private void onFontSizeChanged(Integer fontSize) {
        recreate();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // An empty array rather than null is returned, so the base class gets a valid but empty
        // set of presenters.
        return new MvpPresenter[0];
    }

}
