package com.lanrenex.base.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.lanrenex.base.livemirror.LiveMirror;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** In anonymous ("basic") mode a guarded route opens nothing and asks the UI for consent instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnonymousRouteTest {
    private final List<Object> clicks = new ArrayList<>();
    private final List<String> outcomes = new ArrayList<>();
    private final Observer<Boolean> observer = clicks::add;

    @After
    public void tearDown() {
        LiveMirror.getInstance().removeObserver("click_when_anonymity", observer);
        AnonymityIdManager.getInstance().setEnabled(false);
    }

    private void open(Application app) {
        // The web route as DefaultCompassConfiguration registers it.
        BaseRouteHandler web = new ActivityRoute("com.albevo.player.web.WebX5Activity", 0, new AnonymityInterceptor());
        CompassRequest request = new CompassRequest(app, "albevo://x5web?url=x");
        request.getExtras().putString("url", "https://landing.example/agreement");
        request.routeCallback = new RouteCallback() {
            @Override
            public void onSuccess(@NonNull CompassRequest r) {
                outcomes.add("success");
            }

            @Override
            public void onFailure(@NonNull CompassRequest r, int code) {
                outcomes.add("failure " + code);
            }
        };
        web.process(request);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anonymousModeHoldsTheRouteAndPostsTheConsentEvent() {
        Application app = RuntimeEnvironment.getApplication();
        LiveMirror.getInstance().observeForever("click_when_anonymity", Boolean.class, observer);

        AnonymityIdManager.getInstance().setEnabled(true);
        open(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of(true), clicks);
        assertEquals(List.of(), outcomes);

        AnonymityIdManager.getInstance().setEnabled(false);
        open(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.albevo.player.web.WebX5Activity", started.getComponent().getClassName());
        assertEquals("https://landing.example/agreement", started.getStringExtra("url"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(List.of(true), clicks);
        assertEquals(List.of("success"), outcomes);
    }
}
