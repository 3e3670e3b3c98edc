/*
 * Hosts LikeListFragment as the only fragment of the screen at the "/likes" route, where
 * LoginRequiredInterceptor runs before the screen opens. The title uses the same string resource
 * the fragment uses as its channelId.
 */
package com.albevo.player.mine.song.like;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.SingleFragmentActivity;
import router.Route;

@Route(
        locations = "/likes",
        interceptors = {
                LoginRequiredInterceptor.class
        }
)
public class LikesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return LikeListFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.track_like_page_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
