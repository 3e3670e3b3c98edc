/*
 * Shows a recommendation card under a feed item, filled in asynchronously. The public bindData
 * collapses the detail panel at once and asks FeedTaoGeHelper to load, which hands the wrapper and
 * an animate flag to the private bindData. That method fills the cover, title and up to two tags,
 * picks colours by style, expands the panel to a height set by the font-size setting, and fits the
 * tags into the width left beside the title. A click opens the launcher with the tag list as JSON,
 * records the click, collapses the panel and clears the wrapper's model.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.taoge.IntelligentTaoGeLauncher;
import com.albevo.player.v2.ui.taoge.FeedTaoGeHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.widget.feed.ExpandableConstraintLayoutV2;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import org.json.JSONObject;

import app.playlist.model.TaoGeMultiModel;
import app.util4.ScreenUtils;
import util.StringUtils;

public class SimpleTaoGeFeedHolder extends MultiTypeViewHolder<FeedItemWrapper> implements HolderLifecycle {
    public static final String TAG = "SimpleFeedTaoGeHolder";
    private final TextView titleView;
    private final ImageView coverView;
    private final TextView tag1View;
    private final TextView tag2View;
    /**
     * Collapsible panel. Its height is not animated by itself; the listener set in bindData
     * resizes it on each step through applyExpandHeight.
     */
    private final ExpandableConstraintLayoutV2 detailLayout;
    private final Context context;
    private FeedItemWrapper currentModel;
    private final TextView findSuffixView;
    private final JSONObject extras = new JSONObject();
    private final TextView arrowView;

    public SimpleTaoGeFeedHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        detailLayout = itemView.findViewById(R.id.clDetailParent);
        coverView = itemView.findViewById(R.id.ivCover);
        titleView = itemView.findViewById(R.id.tvTitle);
        findSuffixView = itemView.findViewById(R.id.tvFindSuffix);
        tag1View = itemView.findViewById(R.id.tvTag1);
        arrowView = itemView.findViewById(R.id.tvArrow);
        // Set once here. The tag backgrounds, by contrast, are rebuilt on every bind according to
        // the model's style.
        arrowView.setBackground(new ShapeBuilder.Builder(1)
                .solidColor(0xFFF7F8FA)
                .build());
        tag2View = itemView.findViewById(R.id.tvTag2);
    }

    /**
     * Load callback. If the wrapper has no model it returns early, leaving the panel collapsed by
     * the public bindData. hasAnimate is passed on to expand.
     */
    private void bindData(@NonNull final FeedItemWrapper wrapper, boolean hasAnimate) {
        final TaoGeMultiModel model =wrapper.getTaoGeMultiModel();
        if (model == null) {
            return;
        }
        // Replaced on each bind and captures this bind's wrapper and model. The throttled base
        // class limits how often onIntervalClick runs.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                IntelligentTaoGeLauncher.open(context, formatTagText(model));
                TrackHelper.trackElementClickFull(
                        context.getString(R.string.track_taoge_element_click),
                        context.getString(R.string.track_taoge_page_title),
                        context.getString(R.string.track_taoge_channel),
                        FeedTaoGeHelper.INSTANCE.getTrackRemarks(model)
                );
                detailLayout.collapse(true);
                // After the click, the wrapper no longer carries this model, and the panel has
                // just been collapsed with animation.
                wrapper.setTaoGeMultiModel(null);
            }
        });
        // The cover is cropped to fill first and then given 10 dp rounded corners, so the corners
        // apply to the cropped image.
        GlideUtils.withContext(context)
                .asDrawable()
                .load(model.getCoverUrl())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(10)))
                .into(coverView);
        // An empty tag is hidden. layoutTags later keeps tag2 hidden if it is GONE here, so this
        // visibility step must come before that call.
        if (StringUtils.isEmpty(model.getTag1())) {
            tag1View.setVisibility(View.GONE);
        } else {
            tag1View.setVisibility(View.VISIBLE);
            tag1View.setText(model.getTag1());
        }
        if (StringUtils.isEmpty(model.getTag2())) {
            tag2View.setVisibility(View.GONE);
        } else {
            tag2View.setVisibility(View.VISIBLE);
            tag2View.setText(model.getTag2());
        }
        // Style 0 gets one title and one colour pair; any other style value gets the other title
        // and pair. Each tag gets a 10 dp rounded background and a text colour.
        if (model.getStyle() == 0) {
            titleView.setText(R.string.tao_ge_find_for_you);
            tag1View.setBackground(new ShapeBuilder.Builder(0)
                    .solidColor(0x14E87158)
                    .radius(ScreenUtils.dpToPx(10))
                    .build());
            tag1View.setTextColor(0xFFE87158);

            tag2View.setBackground(new ShapeBuilder.Builder(0)
                    .solidColor(0x146883E3)
                    .radius(ScreenUtils.dpToPx(10))
                    .build());
            tag2View.setTextColor(0xFF6883E3);
        } else {
            titleView.setText(R.string.tao_ge_find_for_you_more);
            tag1View.setBackground(new ShapeBuilder.Builder(0)
                    .solidColor(0x146CAD65)
                    .radius(ScreenUtils.dpToPx(10))
                    .build());
            tag1View.setTextColor(0xFF6CAD65);

            tag2View.setBackground(new ShapeBuilder.Builder(0)
                    .solidColor(0x144BAFD1)
                    .radius(ScreenUtils.dpToPx(10))
                    .build());
            tag2View.setTextColor(0xFF4BAFD1);

        }
        // Computed once per bind, so every animation step reuses the same target height.
        final int expandedHeight = getExpandedHeight();
        // The panel reports a fraction on each step, and the height is set to that fraction of the
        // target.
        detailLayout.setListener(derivative -> applyExpandHeight(expandedHeight, derivative));
        detailLayout.expand(hasAnimate);
        // Runs after the tag text and visibility are set, because it measures the text and reads
        // tag2's visibility.
        layoutTags();
    }

    private String formatTagText(TaoGeMultiModel multiModel) {
       // The launcher receives the model's tag list serialised as a JSON string, not the model
       // itself.
       return JsonUtils.toJson(multiModel.getTagList());
    }

    /**
     * Font-size positions 1, 2 and 3 give 76, 78 and 82 dp. Any other value, including 0, gives 72
     * dp.
     */
    private int getExpandedHeight() {
        final int mode = SettingHelper.fontSizePosition();
        final int height;
        switch (mode) {
            case 1:
                height = ScreenUtils.dpToPx(76);
                break;
            case 2:
                height = ScreenUtils.dpToPx(78);
                break;
            case 3:
                height = ScreenUtils.dpToPx(82);
                break;
            default:
                height = ScreenUtils.dpToPx(72);
                break;
        }
        return height;
    }

    /**
     * Screen width minus a reserved width that grows with font size. For example, on a 1080 px
     * screen where dpToPx(156) is 468 px, position 2 gives 612 px.
     */
    private int getTitleMaxWidth() {
        final int mode = SettingHelper.fontSizePosition();
        final int scale;
        switch (mode) {
            case 1:
                scale = ScreenUtils.dpToPx(150);
                break;
            case 2:
                scale = ScreenUtils.dpToPx(156);
                break;
            case 3:
                scale = ScreenUtils.dpToPx(160);
                break;
            default:
                scale = ScreenUtils.dpToPx(140);
                break;
        }
        return  ScreenUtils.getRealWidth(context) - scale;
    }

    /**
     * Natural width is the measured text plus horizontal padding, plus the left and right margins
     * when the layout params carry margins (otherwise margin counts as 0).
     */
    private int measureTagWidth(TextView tv) {
        int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
        int hPadding = tv.getPaddingLeft() + tv.getPaddingRight();
        int margin = 0;
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            margin = mlp.leftMargin + mlp.rightMargin;
        }
        return textWidth + hPadding + margin;
    }

    /**
     * Same as measureTagWidth but without margins; used to compare tag2 with the space left for
     * it.
     */
    private int measureTextWidth(TextView tv) {
        return (int) tv.getPaint().measureText(tv.getText().toString()) + (tv.getPaddingLeft() + tv.getPaddingRight());
    }

    /**
     * Fits both tags into one row. tag1 gets as much width as the budget allows; tag2 shows only
     * if at least 32 dp remain after tag1 and a 6 dp gap, and it is clamped to that remainder.
     */
    private void layoutTags() {
        int titleMaxWidth = getTitleMaxWidth();
        // The budget for the tags is the title's maximum width minus the width of the suffix text.
        int totalTagsWidth = titleMaxWidth - measureTagWidth(findSuffixView);

        final int gap = ScreenUtils.dpToPx(6);
        final int tag1Width = measureTagWidth(tag1View);
        // May be negative when tag1 nearly fills the budget. That case is caught by the 32 dp
        // minimum check below.
        final int remainingAfterTag1TwoPadSpaces =  totalTagsWidth - tag1Width - gap;
        final int MIN_TAG2_WIDTH = ScreenUtils.dpToPx(32);

        // For example, with a 600 px budget and tag1 at 620 px, tag1 is clamped to 600 and tag2 is
        // hidden.
        if (tag1Width >= totalTagsWidth) {
            tag1View.getLayoutParams().width = totalTagsWidth;
            tag2View.setVisibility(View.GONE);
        } else {
            tag1View.getLayoutParams().width = tag1Width;
            // A tag2 already hidden because its text was empty stays hidden even when space
            // remains.
            if (remainingAfterTag1TwoPadSpaces < MIN_TAG2_WIDTH || tag2View.getVisibility() == View.GONE) {
                tag2View.setVisibility(View.GONE);
            } else {
                tag2View.setVisibility(View.VISIBLE);
                int tag2NaturalWidth = measureTextWidth(tag2View);
                // With a 600 px budget, tag1 at 200 px and an 18 px gap, 382 px remain. A 400 px
                // tag2 is clamped to 382; a 300 px tag2 wraps its content.
                if (tag2NaturalWidth > remainingAfterTag1TwoPadSpaces) {
                    tag2View.getLayoutParams().width = remainingAfterTag1TwoPadSpaces;
                } else {
                    tag2View.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                tag2View.setVisibility(View.VISIBLE);
            }
        }
        // The widths were changed on the layout params directly, so both views must request layout
        // for the new sizes to take effect.
        tag1View.requestLayout();
        tag2View.requestLayout();
    }

    private void applyExpandHeight(int expandedHeight, float fraction) {
        final ViewGroup.LayoutParams lp = detailLayout.getLayoutParams();
        // Truncated to an int. For example, 216 px at fraction 0.5 gives 108 px.
        lp.height = (int) (expandedHeight * fraction);
        detailLayout.requestLayout();
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        // Collapsed without animation before loading, so a recycled row does not keep showing the
        // previous card while the new one loads.
        detailLayout.collapse(false);
        // The result arrives through the private bindData callback, which may run after this
        // method has returned.
        FeedTaoGeHelper.INSTANCE.loadTaoGe(multiModel, this::bindData);
    }
}
