package com.albevo.player.v2.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Feedback with a picture attached: the picture is uploaded and the feedback reaches the server with it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        Activity main = AppHost.start(Duration.ofSeconds(60));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.newIntent(main, "Me")).setup().get();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));

        // The user taps the add tile and picks a picture.
        RecyclerView media = feedback.findViewById(R.id.recyclerView);
        media.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertNotNull("the picture picker opens", picker);
        File picture = new File(feedback.getCacheDir(), "screenshot.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", picture.getAbsolutePath(), picture.length()));
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        assertTrue("the picture uploads and shows", AppHost.runUntil(() -> media.getAdapter().getItemCount() == 2
                && !feedback.findViewById(R.id.rl_progress_layout).isShown(), Duration.ofSeconds(20)));

        // The user picks what the feedback is about from the types the server offers.
        feedback.findViewById(R.id.rlFeedbackType).performClick();
        // the dialog loads the types from the server (on a worker) as it opens
        AppHost.runUntil(() -> typeList(feedback) != null && typeList(feedback).getChildCount() == 4, Duration.ofSeconds(20));
        RecyclerView types = typeList(feedback);
        assertEquals("the server's feedback types are listed", 4, types.getChildCount());
        types.getChildAt(0).performClick();
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("The lyrics stop halfway");
        AppHost.writePng(feedback, new File("target/h8/feedback.png"));
        feedback.findViewById(R.id.tv_post).performClick();
        String sent = feedback.getString(R.string.feedback_success);
        assertTrue("the app says it is sent", AppHost.runUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofSeconds(20)));
        List<Map<String, String>> received = host.backend().feedbacks();
        assertEquals(1, received.size());
        assertEquals("The lyrics stop halfway", received.get(0).get("content"));
        assertEquals("the picked type goes with it", "1", received.get(0).get("type"));
        assertTrue("the picture's address goes with it: " + received.get(0),
                !received.get(0).getOrDefault("img_media_content", "").isEmpty());
    }

    private static RecyclerView typeList(FeedbackActivity feedback) {
        DialogFragment types = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("FeedbackTypeFragment");
        return types == null || types.getView() == null ? null : types.getView().findViewById(R.id.recyclerView);
    }
}
