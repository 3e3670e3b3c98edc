package com.albevo.player.v2.ui.publishv2.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The publish entrance (/dialog/tools) builds its tabs from the publish config that the stand-in
 * server hands out (/publishPage/GetBottomButton); its online-link page parses a shared link and
 * downloads the video it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishEntranceTest extends PublishTestBase {

    @Test
    public void theEntranceShowsTheServersTabsAndItsOnlinePageParsesALink() throws Exception {
        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager pager = entrance.findViewById(R.id.pager);
        AppHost.runUntil(() -> pager.getAdapter() != null || entrance.isFinishing(), Duration.ofSeconds(10));

        assertFalse("the entrance stays open", entrance.isFinishing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Create", pager.getAdapter().getPageTitle(0));
        assertEquals("Sing along", pager.getAdapter().getPageTitle(1));
        assertNotNull("the tab titles show", AppHost.shownText(entrance.getWindow().getDecorView(), "Sing along"));
        String localAudio = entrance.getString(R.string.upload_select_work_local_audio_title);
        AppHost.runUntil(() -> AppHost.shownText(entrance.getWindow().getDecorView(), localAudio) != null, Duration.ofSeconds(5));
        assertNotNull("the creation tools show their pages", AppHost.shownText(entrance.getWindow().getDecorView(), localAudio));
        AppHost.writePng(entrance, new File("target/publish/entrance.png"));

        // the online-link page: a shared link of the stand-in's is parsed (/me/parseurl) and its video downloaded
        ViewPager tools = entrance.findViewById(R.id.view_pager);
        tools.setCurrentItem(2);
        AppHost.runUntil(() -> tools.getChildCount() > 2, Duration.ofSeconds(5));
        EditText url = tools.findViewById(R.id.et_url);
        url.setText("Watch Live clip 1 " + backend.baseUrl() + "/share/v001");
        tools.findViewById(R.id.tv_extract).performClick();

        File dir = new File(entrance.getExternalCacheDir(), "VideoTmp");
        AppHost.runUntil(() -> downloaded(dir) != null, Duration.ofSeconds(10));
        File video = downloaded(dir);
        assertNotNull("the parsed video is downloaded", video);
        byte[] bytes = Files.readAllBytes(video.toPath());
        assertEquals("the stand-in's media for v001", "RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        AppHost.writePng(entrance, new File("target/publish/online-link.png"));
    }

    private static File downloaded(File dir) {
        File[] files = dir.listFiles();
        return files == null || files.length == 0 || files[0].length() == 0 ? null : files[0];
    }
}
