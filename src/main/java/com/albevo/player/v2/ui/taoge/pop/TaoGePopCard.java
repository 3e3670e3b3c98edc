/*
 * Shows a card of coloured keyword rows in a RecyclerView and lets the user confirm or dismiss it.
 * With several rows, a Timer scrolls the list by one row height every three seconds, and a scroll
 * listener shrinks rows by how far down the list they sit. Confirm hands off to
 * TaoGePopHelper.checkLoginAndLoad. Dismiss, whether tapped or fired by the 60-second
 * auto-dismiss, removes the card and calls TaoGePopHelper.scheduleNextTrigger. setData must run
 * after construction to fill the rows, start the timer and record the show event.
 */
package com.albevo.player.v2.ui.taoge.pop;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.ViewUtils2;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util4.ScreenUtils;
import app.playlist.model.PlaylistSection;
import util.ListUtils;

public class TaoGePopCard extends RelativeLayout {

    private final RecyclerView recyclerView;
    private final View shadow;
    private Timer timer;
    /**
     * Height of one row in pixels. It is also the distance of each auto-scroll step, so every tick
     * moves the list by exactly one row.
     */
    private static final int topPadding = ScreenUtils.dpToPx(28.0F);
    /**
     * Comma-joined texts of all shown items, set by setData and sent with the show, confirm and
     * dismiss tracking events.
     */
    private String itemIds;

    public TaoGePopCard(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_tao_ge_pop_card, this);
        setClickable(true);
        recyclerView = findViewById(R.id.recyclerView);
        TextView confirm = findViewById(R.id.confirm);
        ViewGroup.LayoutParams layoutParams = confirm.getLayoutParams();
        // Confirm button takes 350/750 of the screen width, for example 504 px on a 1080 px
        // screen.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) * 350 / 750;
        ViewUtils2.setRoundCorner(confirm, 18);
        findViewById(R.id.click).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.dismiss).setOnClickListener(this::onDismissClick);
        shadow = findViewById(R.id.shadow);
        // Background made of three white shades of falling alpha, running from opaque to
        // transparent.
        shadow.setBackground(new Shape.ShapeBuilder(0)
                .colors(new int[]{Color.parseColor("#FFFFFFFF"), Color.parseColor("#CCFFFFFF"), Color.parseColor("#00FFFFFF")})
                .angle(90)
                .build());

        // Auto-dismiss after one minute. If the card was already removed, dismiss finds no parent
        // and does nothing, so the dismiss event is not tracked twice.
        postDelayed(this::dismiss, 60 * 1000L);
    }

    /**
     * Flattens every text of every row into one string and drops the trailing comma, e.g. [[a, b],
     * [c]] gives "a,b,c". Empty input gives an empty string.
     */
    private String joinIds(List<List<PlaylistSection.ColorText>> items) {
        StringBuilder ids = new StringBuilder();
        for (List<PlaylistSection.ColorText> item : items) {
            for (PlaylistSection.ColorText colorText : item) {
                ids.append(colorText.getText()).append(',');
            }
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    private void onConfirmClick(View v) {
        // Ignores taps until at least one row has been laid out.
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        TaoGePopHelper.INSTANCE.checkLoginAndLoad();
        TrackHelper.trackElementClickFull(getContext().getString(R.string.track_element_tao_ge_pop_card_confirm_click), getContext().getString(R.string.track_home_page_title), "reco", itemIds);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Scale comes from the row's top relative to the list height, raised to the power 0.2 and
     * clamped to 0.6..1. Example with height 300: top 0 gives 1, top 150 gives 0.5^0.2 ≈ 0.87. A
     * row whose top is above the list edge gives a ratio over 1, which clamps to 1.
     */
    private void scaleVisibleItems(@NonNull RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FrameLayout itemRoot = (FrameLayout) recyclerView.getChildAt(i);
            LinearLayout itemPadding = (LinearLayout) itemRoot.getChildAt(0);
            // Before layout the height is 0, so all rows are left unscaled.
            if (recyclerView.getHeight() <= 0) {
                return;
            }
            // 越靠下的行缩得越小，范围 0.6 到 1
            float scale = recyclerView.getHeight() > 0
                    ? 1f * (recyclerView.getHeight() - itemRoot.getTop()) / recyclerView.getHeight()
                    : 1f;
            scale = (float) Math.pow(scale, 0.2f);
            scale = Math.max(0.6f, Math.min(1f, scale));
            if (Float.isNaN(scale)) {
                scale = 1f;
            }
            // Both each TextView and their row container get the same scale, so the text shrinks
            // by the product of the two.
            int childCount1 = itemPadding.getChildCount();
            for (int j = 0; j < childCount1; j++) {
                TextView childAt = (TextView) itemPadding.getChildAt(j);
                childAt.setScaleX(scale);
                childAt.setScaleY(scale);
            }
            itemPadding.setScaleX(scale);
            itemPadding.setScaleY(scale);
        }
    }

    /**
     * Acts only while the card is attached, so repeated calls do not reschedule or track again.
     */
    void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            TaoGePopHelper.INSTANCE.scheduleNextTrigger();
            TrackHelper.trackElementClickFull(getContext().getString(R.string.track_element_tao_ge_pop_card_confirm_dismiss), getContext().getString(R.string.track_home_page_title), "reco", itemIds);
        }
    }

    /**
     * Assumes the list uses a LinearLayoutManager. With the looping adapter the position can be
     * far beyond the row count, so callers take it modulo their list size.
     */
    int getFirstVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Relies on the layout from createContentViewHolder: a FrameLayout whose first child is a
     * horizontal LinearLayout.
     */
    static class ItemViewHolder extends SingleViewHolder<List<PlaylistSection.ColorText>> {

        // 文字项左右间距
        public static final int ITEM_MARGIN = ScreenUtils.dpToPx(12.0F);
        // 行到屏幕左右的边距
        public static final int SIDE_PADDING = ScreenUtils.dpToPx(15.0F);

        @Override
        public void bindData(@NonNull List<PlaylistSection.ColorText> itemModels) {
            View itemView = this.itemView;
            int countWidth = 0;
            LinearLayout llPadding = (LinearLayout) ((FrameLayout) itemView).getChildAt(0);
            // Holders are recycled, so old TextViews must be cleared before rebuilding.
            llPadding.removeAllViews();
            for (PlaylistSection.ColorText item : itemModels) {
                TextView childAt = new TextView(this.itemView.getContext());
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, topPadding);
                ((LinearLayout.LayoutParams) lp).leftMargin = ITEM_MARGIN;
                ((LinearLayout.LayoutParams) lp).rightMargin = ITEM_MARGIN;
                childAt.setTextColor(item.getColor());
                childAt.setTextSize(14);
                childAt.setTypeface(childAt.getTypeface(), Typeface.BOLD);
                childAt.setText(item.getText());
                childAt.setGravity(Gravity.CENTER);
                // The float text width is truncated to int by the compound assignment.
                countWidth += childAt.getPaint().measureText(childAt.getText().toString());
                countWidth += ITEM_MARGIN * 2;
                if (countWidth > ScreenUtils.getScreenWidth(this.itemView.getContext()) - SIDE_PADDING * 2) {
                    break;
                }
                llPadding.addView(childAt, lp);
            }
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class CardAdapter extends SingleTypeAdapter<List<PlaylistSection.ColorText>, ItemViewHolder> {

        @Override
        public int getContentItemCount() {
            // With more than one row, the count is reported as Integer.MAX_VALUE so the list can
            // scroll endlessly. Zero or one row keeps the real count, which means no looping.
            return super.getContentItemCount() <= 1 ? super.getContentItemCount() : Integer.MAX_VALUE;
        }

        @Override
        protected void bindContentViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Maps the virtual position back onto a real row, e.g. position 7 with 3 rows binds
            // row 1.
            List<PlaylistSection.ColorText> item = getItems().get(position % ListUtils.size(getItems()));
            if (item != null) {
                holder.bindData(item);
            }
        }

        @Override
        protected ItemViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            // Row is match_parent by wrap_content. The centred inner LinearLayout holds the
            // TextViews.
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            LinearLayout childAt = new LinearLayout(parent.getContext());
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            childAt.setLayoutParams(lp);
            childAt.setOrientation(LinearLayout.HORIZONTAL);
            frameLayout.addView(childAt);
            return new ItemViewHolder(frameLayout);
        }

        public CardAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Static accessors let the anonymous listener and TimerTask in setData reach the card's
     * private members.
     */
    static RecyclerView getRecyclerView(TaoGePopCard taoGePopCard) {
        return taoGePopCard.recyclerView;
    }

    static void scaleItems(TaoGePopCard taoGePopCard, RecyclerView recyclerView) {
        taoGePopCard.scaleVisibleItems(recyclerView);
    }

    static int getTopPadding() {
        return topPadding;
    }

    void setData(List<List<PlaylistSection.ColorText>> sections) {
        // Ids are computed before the show event so that event carries them.
        itemIds = joinIds(sections);
        TrackHelper.trackElementClickFull(getContext().getString(R.string.track_element_tao_ge_pop_card_show), getContext().getString(R.string.track_home_page_title), "reco", itemIds);
        CardAdapter cardAdapter = new CardAdapter(getContext());
        recyclerView.setAdapter(cardAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scaleItems(TaoGePopCard.this, recyclerView);
            }
        });
        cardAdapter.setItems(sections);
        // A single row does not scroll: the shadow is hidden and the row is pushed down by half a
        // row height. Zero rows match neither branch, so no timer starts.
        if (ListUtils.size(sections) == 1) {
            shadow.setVisibility(GONE);
            recyclerView.setPadding(0, topPadding / 2, 0, 0);
        } else if (ListUtils.size(sections) > 1) {
            timer = new Timer();
            // TimerTask runs on the Timer's own thread. run only posts scrollStep to the list, so
            // smoothScrollBy executes on the UI thread.
            TimerTask task = new TimerTask() {
                private void scrollStep() {
                    // Scrolls one row height over 1200 ms, which stays shorter than the 3000 ms
                    // timer period.
                    getRecyclerView(TaoGePopCard.this).smoothScrollBy(0, getTopPadding(), null, 1200);
                }

                @Override
                public void run() {
                    getRecyclerView(TaoGePopCard.this).post(this::scrollStep);
                }
            };
            // First step fires after 3 s, then every 3 s until onDetachedFromWindow cancels the
            // timer.
            timer.schedule(task, 3000, 3000);
        }
    }

    /**
     * Draws a blurred dark halo around a rectangle inset from the view's padding.
     */
    public static class ShadowView extends View {

        private final Paint paint = new Paint();

        private static final float SHADOW_SCALE = 1.5f;
        private RectF bounds;

        public ShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.parseColor("#60000000"));
            paint.setStyle(Paint.Style.FILL);
            // OUTER blur paints only outside the rectangle, spreading up to 18 dp.
            paint.setMaskFilter(new BlurMaskFilter(ScreenUtils.dpToPx(18.0F), BlurMaskFilter.Blur.OUTER));
            // Software layer is needed because BlurMaskFilter is not drawn under hardware
            // acceleration.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bounds == null) {
                bounds = new RectF();
            }
            // Insets are 1.5 times the padding on each side, e.g. 20 px padding gives a 30 px
            // inset.
            bounds.left = getPaddingLeft() * SHADOW_SCALE;
            bounds.top = getPaddingTop() * SHADOW_SCALE;
            bounds.right = getMeasuredWidth() - getPaddingRight() * SHADOW_SCALE;
            bounds.bottom = getMeasuredHeight() - getPaddingBottom() * SHADOW_SCALE;
            // Both edges shift down 2 dp, which moves the halo lower without changing its height.
            bounds.top += ScreenUtils.dpToPx(2.0F);
            bounds.bottom += ScreenUtils.dpToPx(2.0F);
            canvas.drawRect(bounds, paint);
        }
    }

}
