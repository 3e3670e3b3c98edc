package com.albevo.player.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.main.feed.list.basic.CardContainer;
import com.albevo.player.servers.http.host.HostProvider;
import com.albevo.player.v2.ui.main.PortalActivity;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import stubs.server.StandInBackend;

/**
 * The host's part of a start under Robolectric: the back-end stand-in on loopback with the host
 * setting pointing at it, the app's storage carried from an earlier run, the application from the
 * manifest, the launcher activity, a user's tap on the privacy agreement, and time for the splash and
 * the data preparation. The test class must carry @LazyApplication(LazyLoad.ON) so that the stored
 * data is in place before the application starts.
 */
public final class AppHost {
    private static final String PACKAGE = "com.albevo.fm";
    private static final String DATA_DIR = PACKAGE + "-dataDir";

    private AppHost() {
    }

    /**
     * The app's start creates its first screen's classes on its background thread "ky-back"
     * (KYApplication.preloadClasses), which AndroidX's lifecycle refuses off Robolectric's main
     * thread; the host lets lifecycle calls pass from that thread too, as the app expects. Other
     * threads stay off the main thread, so that Room's check for database calls on it still holds.
     */
    public static void allowLifecycleOffMainThread() {
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread()
                        || "ky-back".equals(Thread.currentThread().getName());
            }
        });
    }

    /**
     * The test device has animations off (animator duration scale 0), as test devices are set up:
     * an animator ends on its first frame. A spinning cover (repeat INFINITE) on a shown page would
     * otherwise keep the main looper busy for good, as Robolectric moves the clock on for each frame
     * while it idles (ActivityController.setup). The stand-in's start sets it, before any app start.
     */
    private static void animationsOff() {
        try {
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the back-end stand-in and points the host setting at it. The app keeps one Retrofit client
     * per server name for the life of the process (RetrofitServiceCache), and Robolectric keeps that
     * state between the test classes of one JVM; so a later stand-in takes the earlier one's port.
     */
    public static StandInBackend startBackend() throws IOException {
        animationsOff();
        String earlier = System.getProperty(HostProvider.HOST_PROPERTY);
        int port = earlier == null ? 0 : Math.max(0, URI.create(earlier).getPort());
        StandInBackend backend = new StandInBackend(port, StandInBackend.readSeed(null));
        backend.start();
        System.setProperty(HostProvider.HOST_PROPERTY, backend.baseUrl());
        return backend;
    }

    /**
     * The set-up of a test that runs the app: lifecycle calls from the app's start-up thread, the
     * app's own bound services and the back-end stand-in, which stops after the test.
     */
    public static final class Host extends ExternalResource {
        private StandInBackend backend;

        @Override
        protected void before() throws IOException {
            allowLifecycleOffMainThread();
            registerBoundServices();
            backend = startBackend();
        }

        @Override
        protected void after() {
            backend.stop();
        }

        public StandInBackend backend() {
            return backend;
        }
    }

    private static Path dataDir() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists(DATA_DIR);
    }

    /** Puts the app's files of an earlier run in place; only before the application is created. */
    public static boolean restoreData(File saved) throws IOException {
        if (saved == null || !saved.isDirectory()) {
            return false;
        }
        copy(saved.toPath(), dataDir());
        return true;
    }

    /** Keeps the app's files (preferences, databases, files) for the next run. */
    public static void saveData(File target) throws IOException {
        copy(dataDir(), target.toPath());
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path dest = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(path, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Creates the application, launches the launcher activity as a tap on the app's icon does, accepts
     * the privacy agreement when it shows, and runs the main thread until the main screen shows its
     * tabs or the time is up.
     */
    public static PortalActivity start(Duration timeout) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, PortalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, launch).setup().get();
        runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agreement_button) != null) {
                dialog.findViewById(R.id.agreement_button).performClick();
            }
            return tabsShowing(activity);
        }, timeout);
        // A few more seconds of app time for the first tab's feed to arrive and show; on a loaded machine
        // its songs (the stand-in's answer on a worker, shown a second later) may take longer: wait for a card.
        runUntil(() -> false, Duration.ofSeconds(5));
        if (tabsShowing(activity)) {
            runUntil(() -> findView(activity.findViewById(R.id.containerMain), CardContainer.class, View::isShown) != null,
                    Duration.ofSeconds(30));
        }
        return activity;
    }

    /**
     * Robolectric hands bindService no binder of its own unless asked: the host has it create the
     * app's bound services from the manifest on the first bind and hand over the binder that the
     * service's onBind returns, as the system does.
     */
    public static void registerBoundServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * The instance of a bound service that Robolectric created for the app's bind, so that a test
     * can hand it the app's startService intents as the system hands them to the running service.
     */
    public static <T extends Service> T boundService(Class<T> type) throws ReflectiveOperationException {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Object bound = field(instrumentation, "realBoundServices");
        Map<?, ?> records = (Map<?, ?>) field(bound, "records");
        Object record = records.get(new ComponentName(PACKAGE, type.getName()));
        return record == null ? null : type.cast(field(record, "service"));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** True when the bottom tab bar shows at least one tab with its name. */
    public static boolean tabsShowing(Activity activity) {
        View tabs = activity.findViewById(R.id.tabIndicator);
        return tabs != null && tabs.isShown() && showsText(tabs);
    }

    private static boolean showsText(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs a call off the main thread as the app's workers do, while the main thread runs; fails after 20 s. */
    public static <T> T off(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<T> result = worker.submit(call);
        worker.shutdown();
        runUntil(result::isDone, Duration.ofSeconds(20));
        return result.get(0, TimeUnit.SECONDS);
    }

    /** Runs the main looper in steps of 100 ms of app time, letting background threads work between. */
    public static boolean runUntil(BooleanSupplier done, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    /** Draws the window's views into a PNG (Robolectric's native graphics draw it). */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws a view that has its own window (a dialog's, a pop-up's) into a PNG file at its size. */
    public static void writePng(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown text view under root whose text is the given one, or null. */
    public static View shownText(View root, String text) {
        return findView(root, TextView.class, view -> view.isShown() && text.contentEquals(view.getText()));
    }

    /** The first view under root, itself included, of the given kind that holds, or null. */
    public static <T extends View> T findView(View root, Class<T> type, Predicate<T> holds) {
        if (type.isInstance(root) && holds.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type, holds);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The newest shown dialog that passes the test, or null. A test takes its own dialog so, not as the
     * process's latest one: the main screen behind shows pop-ups of its own late (the upgrade offer 20 s
     * after its first draw, once the server answers), on a slow machine at any step of a test.
     */
    public static Dialog shownDialog(Predicate<Dialog> which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && which.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The newest window (a pop-up's, a dialog's or an activity's) whose views pass the test, or null. A test
     * takes its own pop-up so, not as the process's latest one (see shownDialog): pop-ups of an earlier
     * reward show late, after a delay and a server call, and may come over it.
     */
    public static View shownWindow(Predicate<View> which) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (which.test(windows.get(i))) {
                return windows.get(i);
            }
        }
        return null;
    }

    /** The shown dialog of the activity's own dialog fragment of the given class, or null (see shownDialog). */
    public static Dialog dialogOf(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = type.isInstance(fragment) ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view: the row, not its text, takes a tap. */
    public static View listRow(View child) {
        return child.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? child : listRow((View) child.getParent());
    }

    /** The visible views as an indented tree: class, id name and text. */
    public static String viewTree(View view) {
        StringBuilder out = new StringBuilder();
        appendTree(view, 0, out);
        return out.toString();
    }

    private static void appendTree(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendTree(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
