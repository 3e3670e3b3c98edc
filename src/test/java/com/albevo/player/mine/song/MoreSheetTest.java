package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.card;
import static com.albevo.player.mine.song.FeedScreens.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.web.ColorRingWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * A feed card's "more" sheet lists the song's actions, and its colour ring item opens the song's
 * colour ring page that the server names.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreSheetTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() {
        main = AppHost.start(Duration.ofSeconds(60));
    }

    @Test
    public void theMoreSheetListsTheSongsActionsAndOpensItsColourRing() throws Exception {
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.viewTree(sheet()).contains("Share type timing stop"), Duration.ofSeconds(10));
        assertNotNull("the more sheet shows", sheet());
        String shown = AppHost.viewTree(sheet());
        for (String item : new String[]{"Share type add song sheet", "Share type download", "Share type set ring",
                "Share type set color ring", "Share type feedback", "Share type report", "Share type timing stop"}) {
            assertTrue(item + " in " + shown, shown.contains('"' + item + '"'));
        }
        writePng(sheet(), new File("target/screens/more-sheet.png"));

        ((View) AppHost.shownText(sheet(), "Share type set color ring").getParent()).performClick();
        AppHost.runUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("the colour ring page opens", page);
        assertEquals(ColorRingWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getStringExtra("web_url")).contains("/media/ring/"));
    }

    /**
     * The sheet's share row: "copy link" puts the song's share address on the clipboard and leaves
     * the sheet open; a share to WeChat goes to the share service (not installed here) and closes it.
     */
    @Test
    public void theShareRowCopiesTheSongsLinkAndSharesThroughTheShareService() throws Exception {
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.viewTree(sheet()).contains("Share type timing stop"), Duration.ofSeconds(10));
        assertNotNull("the more sheet shows", sheet());
        // The user scrolls the sheet to its share row, under the functions.
        RecyclerView list = sheet().findViewById(R.id.rv_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> sheet().findViewById(R.id.tv_copy) != null, Duration.ofSeconds(2));
        View copy = sheet().findViewById(R.id.tv_copy);
        assertTrue("the share row shows", copy != null && copy.isShown());
        writePng(sheet(), new File("target/h8/share-row.png"));

        copy.performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertTrue("the clipboard holds the song's share address: " + clipboard.getPrimaryClip(),
                clipboard.getPrimaryClip() != null
                        && clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/m0002"));
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        assertNotNull("copying leaves the sheet open", sheet());

        sheet().findViewById(R.id.tv_wx).performClick();
        assertTrue("the share closes the sheet", AppHost.runUntil(() -> sheet() == null, Duration.ofSeconds(5)));
    }

    private View sheet() {
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RouteMoreFragment.TAG);
        return fragment == null || fragment.getDialog() == null ? null : fragment.getDialog().getWindow().getDecorView();
    }

    /** Draws the view (a dialog's window) into a PNG file. */
    static void writePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
