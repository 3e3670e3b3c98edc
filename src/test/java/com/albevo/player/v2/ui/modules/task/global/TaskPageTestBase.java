package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.base.compass.RouteBuilder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.SourceSlot;
import stubs.server.StandInBackend;

/**
 * The task page the app opens on "/globalTaskDialog" (the red packet's task list), over the app
 * started against the stand-in server; one app start a test class, as a second start in the same
 * Robolectric sandbox does not reach the main screen.
 */
@LazyApplication(LazyLoad.ON)
public abstract class TaskPageTestBase {
    protected StandInBackend backend;
    protected PortalActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        AppHost.registerBoundServices();
        backend = AppHost.startBackend();
        activity = AppHost.start(Duration.ofSeconds(60));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    protected GlobalTaskDialogFragment dialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlobalTaskDialogFragment && f.getView() != null && !f.isRemoving()) {
                return (GlobalTaskDialogFragment) f;
            }
        }
        return null;
    }

    protected RecyclerView taskList() {
        return dialog().getView().findViewById(R.id.taskList);
    }

    /** Opens the task page as the red packet's tap does and waits for its list. */
    protected void openTasks() {
        new RouteBuilder(activity, "/globalTaskDialog").navigate();
        assertTrue("the task list shows", AppHost.runUntil(
                () -> dialog() != null && taskList().getChildCount() > 1, Duration.ofSeconds(20)));
    }

    protected List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (SourceSlot slot : ((GlobalTaskAdapter) taskList().getAdapter()).getItems()) {
            if (slot.getSource() instanceof GlobalTaskModel) {
                titles.add(((GlobalTaskModel) slot.getSource()).getTitle());
            }
        }
        return titles;
    }

    /** The row's button as it shows once the list is scrolled to the task. */
    protected TextView button(String title) {
        RecyclerView list = taskList();
        List<SourceSlot> items = ((GlobalTaskAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSource() instanceof GlobalTaskModel
                    && title.equals(((GlobalTaskModel) items.get(i).getSource()).getTitle())) {
                list.scrollToPosition(i);
            }
        }
        TextView[] found = new TextView[1];
        AppHost.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView rowTitle = row.findViewById(R.id.title);
                if (rowTitle != null && title.contentEquals(rowTitle.getText())) {
                    found[0] = row.findViewById(R.id.btn);
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(5));
        assertNotNull("a row for " + title, found[0]);
        return found[0];
    }

    /** The coins of the header that shows (the piggy bank's page has a header of its own). */
    protected String coins() {
        View header = dialog().getView().findViewById(R.id.rlCoin_v2);
        if (header.getVisibility() != View.VISIBLE) {
            header = dialog().getView().findViewById(R.id.rlCoin_v1);
        }
        return ((TextView) header.findViewById(R.id.coinCount)).getText().toString();
    }

    protected void reopenTasks() {
        dialog().dismissAllowingStateLoss();
        AppHost.runUntil(() -> dialog() == null, Duration.ofSeconds(5));
        openTasks();
    }
}
