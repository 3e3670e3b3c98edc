package com.lanrenex.base.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.albevo.player.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Walks the route table the app registers (KYApplication's SchemeRegistrar in front of the
 * table of DefaultCompassConfiguration) and opens each path as an "albevo://" link, as a push or
 * an H5 page does. A path to an activity must start an activity that the manifest declares: its
 * own with the link's query as extras, or the login page for a route that needs a signed-in user. Paths served by a dialog,
 * fragment or other handler are listed, not opened.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RouteTableTest {
    private static final String LOGIN = "com.albevo.player.mine.login.ui.activity.LoginSupportActivity";

    /** Activities the table names and the manifest declares whose classes the build does not have yet. */
    private static final List<String> NOT_IN_BUILD = List.of();

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void eachActivityRouteOpensADeclaredActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, BaseRouteHandler> table = new TreeMap<>(new DefaultCompassConfiguration().initialize(app));
        Field target = ActivityRoute.class.getDeclaredField("activityClassName");
        target.setAccessible(true);

        List<String> wrong = new ArrayList<>();
        TreeSet<String> missing = new TreeSet<>();
        Map<String, String> handlers = new TreeMap<>();
        for (Map.Entry<String, BaseRouteHandler> route : table.entrySet()) {
            if (!(route.getValue() instanceof ActivityRoute)) {
                handlers.put(route.getKey(), route.getValue().getClass().getName());
                continue;
            }
            String activity = (String) target.get(route.getValue());
            shadowOf(app).clearNextStartedActivities();
            CompassRouter.launch(app, "albevo:/" + route.getKey() + "?uid=1");
            AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofMillis(500));
            Intent started = shadowOf(app).getNextStartedActivity();
            ComponentName component = started == null ? null : started.getComponent();
            if (component == null
                    || !(component.getClassName().equals(activity) || component.getClassName().equals(LOGIN))) {
                wrong.add(route.getKey() + " -> " + component + " (table: " + activity + ")");
                continue;
            }
            if (component.getClassName().equals(activity) && !"1".equals(started.getStringExtra("uid"))) {
                // SchemeRegistrar's interceptor hands the link's query to the page as extras.
                wrong.add(route.getKey() + " -> " + activity + " without the link's uid");
            }
            for (String name : new TreeSet<>(List.of(activity, component.getClassName()))) {
                try {
                    app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    wrong.add(route.getKey() + " -> " + name + " not in the manifest");
                }
                try {
                    Class.forName(name, false, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    missing.add(name);
                }
            }
        }
        System.out.println("Routes served by other handlers (dialogs, tabs, pages of their own):");
        handlers.forEach((path, handler) -> System.out.println("  " + path + " -> " + handler));

        assertTrue(table.size() > 100);
        assertNotNull(handlers.get("/routeMore/like"));
        assertEquals("routes that open no declared activity", List.of(), wrong);
        assertEquals("activities not in the build yet", new TreeSet<>(NOT_IN_BUILD), missing);
    }

    @Test
    public void aGuardedRouteAsksForLoginAndAnUnknownPathReportsNotFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed out, a route behind LoginRequiredInterceptor opens the login page instead.
        CompassRouter.launch(app, "albevo://likes");
        AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(1));
        assertEquals(LOGIN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A path no handler serves starts nothing and tells the caller 404.
        List<Integer> codes = new ArrayList<>();
        CompassRequest request = new CompassRequest(app, "albevo://no/such/page");
        request.errorHandler = (r, code) -> codes.add(code);
        CompassRouter.dispatch(request);
        assertEquals(List.of(404), codes);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
