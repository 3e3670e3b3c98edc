/*
 * Shows a list of MultiValue items as two kinds of row. Header rows are inflated from a layout and
 * show a title and a right-hand text. Text rows are built in code and show a name above a count.
 * getContentItemViewType picks the row kind by model class, createContentViewHolder builds the
 * matching holder, and each holder's bindData casts the model and fills its views. Tapping a
 * header opens that header's link, and two static helpers wrap a string with one size or colour
 * span over a clamped range.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.color.ResourceUtilsKt;
import app.model.MultiValue;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.mine.profile.business.model.ProfileHeaderModel;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import util.StringUtils;

public class ProfileCenterAdapter extends SingleTypeAdapter<MultiValue, SingleViewHolder<MultiValue>> {

    /**
     * Produced by getContentItemViewType and read back in createContentViewHolder, where any value
     * other than TYPE_HEADER builds a text row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    @Override
    protected SingleViewHolder<MultiValue> createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            // attachToRoot is false so the parent only supplies layout params, leaving the
            // recycler to attach the view itself.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_create_center_common_header, parent, false);
            return new HeaderViewHolder(itemView);
        }else {
            return new TextViewHolder(createTextView(getContext()));
        }
    }

    @Override
    protected void onItemClick(View v, MultiValue model, int position) {
        // Only header models navigate; taps on text rows do nothing here.
        if (model instanceof ProfileHeaderModel){
            ProfileHeaderModel profileHeaderModel = (ProfileHeaderModel) model;
            UrlRouter.open(v.getContext(), profileHeaderModel.getLink());
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every model that is not a ProfileTextModel, including ProfileHeaderModel, is treated as
        // a header, so any other model class gets a HeaderViewHolder whose bindData leaves its
        // views untouched.
        if (getItems().get(position) instanceof ProfileAchievementModel.ProfileTextModel){
            return TYPE_ITEM;
        }else {
            return TYPE_HEADER;
        }
    }

    public ProfileCenterAdapter(Context context) {
        super(context);
    }

    /**
     * Builds each text row: full width, wrapping height, centred, 11dp vertical padding, 18sp size
     * and 1.2x line spacing. With font padding removed, that padding is the only vertical gap. The
     * base colour and size set here stay on the count line, while bindData overrides the name
     * part.
     */
    private TextView createTextView(Context context){
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams layoutParam;
        layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLineSpacing(0f,1.2f);
        textView.setPadding(0,ResourceUtilsKt.dpToPxInt(11f),0,ResourceUtilsKt.dpToPxInt(11f));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParam);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(18);
        textView.setTextColor(Color.parseColor("#FFFA6C00"));
        return textView;
    }

    static class HeaderViewHolder extends SingleViewHolder<MultiValue> {
        private final TextView titleView;
        private final TextView rightView;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // setPadding replaces all four sides, so each header gets 15dp left and right and zero
            // top and bottom, whatever the layout declares.
            itemView.setPadding(ResourceUtilsKt.dpToPxInt(15f), 0, ResourceUtilsKt.dpToPxInt(15f), 0);
            titleView = itemView.findViewById(R.id.tv_header_title);
            rightView = itemView.findViewById(R.id.tv_right);
        }

        @Override
        public void bindData(MultiValue model) {
            // Models of other classes skip binding, so the views keep whatever they showed before.
            if (model instanceof ProfileHeaderModel) {
                ProfileHeaderModel headerModel = (ProfileHeaderModel) model;
                titleView.setText(headerModel.getTitle());
                rightView.setText(headerModel.getRightText());
            }
        }
    }

    static class TextViewHolder extends SingleViewHolder<MultiValue>{
        private TextView textView;
        TextViewHolder(@NonNull  TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }


        @Override
        public void bindData(@NonNull  MultiValue model) {
            if (model instanceof ProfileAchievementModel.ProfileTextModel) {
                ProfileAchievementModel.ProfileTextModel textModel = (ProfileAchievementModel.ProfileTextModel) model;
                // A null name becomes empty and a null count becomes "0", so the text is never
                // null; for example, name "Works" with a null count gives "Works\n0".
                String nameStr = textModel.getName() == null ? "" : textModel.getName();
                String countStr = textModel.getCount() == null ? "0" : textModel.getCount();
                String text = nameStr.concat("\n").concat(countStr);
                // Only the name range [0, name length) is recoloured and shrunk to 15sp; the count
                // after the newline keeps the view's 18sp and base colour. For "Works\n12" the
                // spans cover 0..5. With an empty name the plain text "\n12" is set, so the count
                // sits on the second line.
                if (StringUtils.isNotEmpty(nameStr)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    ForegroundColorSpan greyForegroundSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
                    builder.setSpan(greyForegroundSpan, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // AbsoluteSizeSpan takes pixels with this constructor, so the 15sp is
                    // converted first.
                    AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(ScreenUtils.spToPx(15f));
                    builder.setSpan(textSizeSpan, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(builder);
                } else {
                    textView.setText(text);
                }
            }
        }
    }

    /**
     * Only the end is clamped to the text length; textStart is passed to setSpan unchanged. For
     * example, "abc" with 1 and 10 puts the span over 1..3.
     */
    public static SpannableStringBuilder applyAbsoluteSize(String text, int textStart, int textEnd, int sizePx) {
        textEnd = textEnd > text.length() ? text.length() : textEnd;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(sizePx);
        builder.setSpan(textSpan, textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same end clamping as applyAbsoluteSize, but the span sets a foreground colour over the
     * range.
     */
    public static SpannableStringBuilder applyTextColor(String text, int textStart, int textEnd, int color) {
        textEnd = textEnd > text.length() ? text.length() : textEnd;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan greyForegroundSpan = new ForegroundColorSpan(color);
        builder.setSpan(greyForegroundSpan, textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
