package com.albevo.player.v2.ui.taoge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.base.compass.RouteBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/** A tao-ge list found by keywords: its header with the keywords, and the play-all row over the list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaoGeListTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void theKeywordsListShowsItsHeaderAndPlayAll() throws Exception {
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        PhoneLogin.logIn(main, host.backend(), "13400134001");
        new RouteBuilder(main, "/TaoGeList")
                .withString(TaoGeListActivity.EXTRA_SOURCE, TaoGeListActivity.SOURCE_INTELLIGENT_TAO_GE)
                .withString(TaoGeListActivity.EXTRA_KEYWORDS, "pop")
                .navigate();
        Activity list = PhoneLogin.next(main);
        TextView keywords = list.findViewById(R.id.tvKeywords);
        AppHost.runUntil(() -> keywords.getText().toString().contains("pop"), Duration.ofSeconds(10));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppHost.runUntil(() -> rows.getChildCount() > 0, Duration.ofSeconds(10));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(list, new File("target/screens/tao-ge-list.png"));
        assertTrue("the first song's row, in the window\n" + AppHost.viewTree(rows),
                rows.getChildCount() > 0 && rows.getChildAt(0).getGlobalVisibleRect(new Rect()));
        assertTrue("the keywords, in the window\n" + AppHost.viewTree(list.getWindow().getDecorView()),
                keywords.getText().toString().contains("pop") && keywords.getGlobalVisibleRect(new Rect()));
        assertTrue("play all, in the window", list.findViewById(R.id.tvPlayAll).getGlobalVisibleRect(new Rect()));
    }
}
