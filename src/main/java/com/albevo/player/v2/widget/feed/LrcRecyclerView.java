/*
 * Displays lyric lines in an endlessly repeating list and scrolls it to follow a playback
 * position. setData parses each row's bracketed minute:second time into milliseconds, installs a
 * LrcAdapter and resets to the first line. setPlayPosition then moves to the line whose time range
 * holds the position, unless the list is already scrolling. Taps are detected by a GestureDetector
 * and delivered to the listener given to setOnClickListener.
 */
package com.albevo.player.v2.widget.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class LrcRecyclerView extends RecyclerView {
    /**
     * Start times in milliseconds, in the order of the rows that parsed; null until setData gets a
     * non-empty list.
     */
    private List<Long> timestamps;
    private OnClickListener clickListener;
    private GestureDetector gestureDetector;
    /**
     * True while the list is dragged or settling, so playback updates don't fight a scroll in
     * progress.
     */
    private boolean scrolling;

    public LrcRecyclerView(Context context) {
        super(context);
        initView();
    }

    public LrcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setLayoutManager(new FeedLrcLayoutManager(getContext()));
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    recyclerView.getChildAt(i).setSelected(true);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(LrcRecyclerView.this);
                }
                return true;
            }
        });
        // Only a single tap's up event returns true from the detector. Other events stay
        // unconsumed and reach RecyclerView's own scrolling.
        setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void scrollToStart() {
        scrollToLine(0);
    }

    private void scrollToLine(int index) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int delta = index - ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            if (Math.abs(delta) > 1) {
                scrollToPosition(index);
            } else if (Math.abs(delta) == 1) {
                smoothScrollToPosition(index);
            }
        }
    }

    public void setData(List<LyricsEditRowModel> rows) {
        if (ListUtils.isEmpty(rows)) {
            return;
        }
        timestamps = new ArrayList<>();
        for (LyricsEditRowModel rowModel : rows) {
            String time = rowModel.getTimeLine();
            // For "[01:23.45]" the brackets are dropped and the split gives minute 1 and second
            // 23.45, stored as 60000 + 23450 = 83450 ms. Rows without exactly one colon get no
            // timestamp, and parts that fail to parse count as 0.
            time = time.replace("[", "").replace("]", "");
            String[] parts = time.split(":");
            if (parts.length == 2) {
                int min = StringUtils.parseInt(parts[0], 0);
                float sec = StringUtils.parseFloat(parts[1], 0);
                timestamps.add((long) (min * 60 * 1000 + sec * 1000));
            }
        }
        setAdapter(new LrcAdapter(rows));
        scrolling = false;
        // Posted so the scroll runs after setData returns and the new adapter is in place.
        // scrolling is cleared first so the next setPlayPosition is not skipped.
        post(this::scrollToStart);
    }

    public void setPlayPosition(long position) {
        if (ListUtils.isEmpty(timestamps)) {
            return;
        }
        if (scrolling) {
            return;
        }
        int size = timestamps.size();
        if (timestamps.get(size - 1) == 0) {
            scrollToLine(0);
            return;
        }
        long lastTimeStamp = timestamps.get(size - 1);
        if (position > lastTimeStamp) {
            scrollToLine(size - 1);
            return;
        }
        for (int index = 0; index < size; index++) {
            long timeStamp = timestamps.get(index);
            if (position < timeStamp) {
                int kp = index - 1;
                scrollToLine(Math.max(kp, 0));
                break;
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stores the listener instead of passing it to View, so clicks come only from the gesture
        // detector's single-tap path.
        this.clickListener = l;
    }

    static class LrcAdapter extends RecyclerView.Adapter<LrcViewHolder> {
        private final List<LyricsEditRowModel> lines;

        public LrcAdapter(List<LyricsEditRowModel> lines) {
            this.lines = lines;
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public LrcViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_feed_lrc_view_item,
                            viewGroup, false);

            return new LrcViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LrcViewHolder viewHolder, int position) {
            LyricsEditRowModel model = lines.get(position % lines.size());
            TextView tv = (TextView) viewHolder.itemView;
            tv.setText(model.getText());
        }
    }

    static class LrcViewHolder extends ViewHolder {
        public LrcViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
