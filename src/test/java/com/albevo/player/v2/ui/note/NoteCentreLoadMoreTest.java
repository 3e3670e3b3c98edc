package com.albevo.player.v2.ui.note;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.note.adapter.MusicalNoteExchangeAdapter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.R;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The note centre's goods list as MusicalNoteCenterActivity sets it up: a load-more listener, the
 * default footer, no retry callback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NoteCentreLoadMoreTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void aTapOnTheFailedFooterShowsLoading() {
        Context context = RuntimeEnvironment.getApplication();
        MusicalNoteExchangeAdapter adapter = new MusicalNoteExchangeAdapter(context, null);
        adapter.setLoadMoreListener(() -> { });
        BaseViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(context), 10000);
        // A later page failed.
        adapter.setLoadMoreState(LoadMoreState.ERROR);
        footer.itemView.findViewById(R.id.load_more_error).performClick();
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.load_more_loading).getVisibility());
    }
}
