/*
 * Builds a settings-style row from one inflated layout: a left icon and label, a right side that
 * is either text plus an icon or a switch, an optional description, and a bottom divider. The
 * three-argument constructor first reads every XML attribute into fields and only then inflates
 * the layout and applies those fields, so initViews depends on readAttributes having run. After
 * construction, the public setters switch the right side between image, text and switch modes by
 * changing visibility. The getters expose the inner views for direct use.
 */
package com.albevo.player.v2.widget.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;
import com.albevo.switchbutton.SwitchButton;

import app.util4.ScreenUtils;

public class ItemView extends LinearLayout {

    private final Context context;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private View lineView;
    private SwitchButton switchButton;
    private TextView descText;

    /**
     * These fields hold attribute values captured once in readAttributes and applied in initViews.
     * rightImageWidth and rightImageHeight are read again later by setOnlyRightImage.
     */
    private int rowHeight;
    private int leftImageRes;
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;
    private int leftImageWidth, leftImageHeight;
    private int rightImageWidth, rightImageHeight;
    private String leftTextContent, rightTextContent;
    /**
     * Set to -1 when the attribute is absent; initViews only applies a text size above zero.
     */
    private int leftTextSize, rightTextSize;
    private ColorStateList leftTextColor, rightTextColor;
    private boolean lineVisible;
    private ColorStateList lineColor;
    private int lineLeftMargin, lineRightMargin;
    /**
     * When true, the row starts with the switch shown and the right text and image hidden.
     */
    private boolean switchMode;
    /**
     * Defaults to true, which gives the right image its explicit or wrap-content size; false hands
     * its size to the layout's constraints.
     */
    private boolean rightImageSized;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must come before initViews, which reads the fields filled here.
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attributeSet) {
        // Both default style arguments are 0, so only values given in XML override the fallbacks
        // below.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppAttrs.BannerStyleables.ItemView, 0, 0);
        try {
            // A resource id of 0 means there is no left image; initViews only sets an image for
            // ids above zero.
            leftImageRes = typedArray.getResourceId(6, 0);
            // Padding falls back to 0 for top and bottom and 17dp for left and right; the row
            // height falls back to 50dp.
            paddingTop = typedArray.getDimensionPixelSize(4, ScreenUtils.dpToPx(0.0F));
            paddingBottom = typedArray.getDimensionPixelSize(1, ScreenUtils.dpToPx(0.0F));
            paddingLeft = typedArray.getDimensionPixelSize(2, ScreenUtils.dpToPx(17.0F));
            paddingRight = typedArray.getDimensionPixelSize(3, ScreenUtils.dpToPx(17.0F));
            rowHeight = typedArray.getDimensionPixelSize(0, ScreenUtils.dpToPx(50.0F));

            leftImageWidth = typedArray.getDimensionPixelSize(7, 0);
            leftImageHeight = typedArray.getDimensionPixelSize(5, 0);
            rightImageSized = typedArray.getBoolean(12, true);
            switchMode = typedArray.getBoolean(11, false);

            leftTextContent = typedArray.getString(8);
            leftTextSize = typedArray.getDimensionPixelSize(10, -1);
            leftTextColor = typedArray.getColorStateList(9);

            rightTextContent = typedArray.getString(16);
            rightTextSize = typedArray.getDimensionPixelSize(18, -1);
            rightTextColor = typedArray.getColorStateList(17);

            rightImageWidth = typedArray.getDimensionPixelSize(15, 0);
            rightImageHeight = typedArray.getDimensionPixelSize(14, 0);

            lineVisible = typedArray.getBoolean(13, true);
            // Null when the attribute is unset; initViews then keeps the divider background that
            // comes from the layout.
            lineColor = typedArray.getColorStateList(19);
            lineLeftMargin = typedArray.getDimensionPixelSize(20, 0);
            lineRightMargin = typedArray.getDimensionPixelSize(21, 0);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void initViews() {
        // Inflates directly into this LinearLayout, so the inflated views become its children and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.w_view_item, this);
        leftImage = findViewById(R.id.iv_left);
        rightImage = findViewById(R.id.iv_right);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        lineView = findViewById(R.id.view_line);
        switchButton = findViewById(R.id.sw_right);
        descText = findViewById(R.id.tvDesc);

        ConstraintLayout relativeLayout = findViewById(R.id.rl_content);

        relativeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Overrides the height on the content container's existing layout params rather than
        // replacing them.
        relativeLayout.getLayoutParams().height = rowHeight;

        if (leftImageRes > 0) {
            leftImage.setImageResource(leftImageRes);
        }
        ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) leftImage.getLayoutParams();
        // A value of zero (the attribute default) keeps the icon's width or height from the
        // layout.
        if (leftImageWidth > 0) {
            leftLayoutParams.width = leftImageWidth;
        }
        if (leftImageHeight > 0) {
            leftLayoutParams.height = leftImageHeight;
        }

        leftText.setText(leftTextContent);
        if (leftTextColor != null) {
            leftText.setTextColor(leftTextColor);
        }
        // The size is applied in raw pixels because getDimensionPixelSize has already converted
        // it. For example, 16sp at density 2 arrives as 32 and must not be scaled again.
        if (leftTextSize > 0) {
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        if (!switchMode) {
            rightText.setVisibility(VISIBLE);
            rightImage.setVisibility(VISIBLE);
            switchButton.setVisibility(GONE);
            ConstraintLayout.LayoutParams rightImageLayoutParams = (ConstraintLayout.LayoutParams) rightImage.getLayoutParams();
            if (rightImageSized) {
                // Example: a width of 24px with no height set gives an image 24px wide and
                // wrap-content tall.
                rightImageLayoutParams.height = rightImageHeight > 0 ? rightImageHeight : LayoutParams.WRAP_CONTENT;
                rightImageLayoutParams.width = rightImageWidth > 0 ? rightImageWidth : LayoutParams.WRAP_CONTENT;
            } else {
                // With MATCH_CONSTRAINT the image's constraints in the layout decide its size.
                rightImageLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                rightImageLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            }

            rightText.setText(rightTextContent);
            if (rightTextColor != null) {
                rightText.setTextColor(rightTextColor);
            }
            if (rightTextSize > 0) {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            }
        } else {
            // In switch mode both right-side views are hidden, and their text and size attributes
            // go unused.
            switchButton.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
            rightImage.setVisibility(GONE);
        }

        lineView.setVisibility(lineVisible ? VISIBLE : GONE);
        if (lineColor != null) {
            // Only the default color of the state list is used, as a flat background, so colors
            // for other states have no effect.
            lineView.setBackgroundColor(lineColor.getDefaultColor());
        }
        // The cast requires the divider's parent to be a LinearLayout. The default margins of 0
        // add no inset.
        LinearLayout.LayoutParams lineViewLayoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        lineViewLayoutParams.rightMargin = lineRightMargin;
        lineViewLayoutParams.leftMargin = lineLeftMargin;
    }

    public void setLeftText(String text) {
        if (leftText != null) {
            // A null value becomes an empty string, and the null check lets the call pass if the
            // label was not bound.
            leftText.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows only the image, sized by the XML width and height. A value of 0 equals
     * MATCH_CONSTRAINT, so an unset size lets the constraints decide it.
     */
    public void setOnlyRightImage(@DrawableRes int resId) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
        rightText.setVisibility(GONE);
        switchButton.setVisibility(GONE);

        ConstraintLayout.LayoutParams rightImageLayoutParams = (ConstraintLayout.LayoutParams) rightImage.getLayoutParams();
        rightImageLayoutParams.width = rightImageWidth;
        rightImageLayoutParams.height = rightImageHeight;
    }

    /**
     * Does nothing for null text. The image stays visible with width and height 0, which
     * ConstraintLayout treats as MATCH_CONSTRAINT, so the layout constraints decide its size.
     */
    public void setOnlyRightText(String text) {
        if (text != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(text);
            switchButton.setVisibility(GONE);
            rightImage.setVisibility(VISIBLE);
            ConstraintLayout.LayoutParams rightImageLayoutParams = (ConstraintLayout.LayoutParams) rightImage.getLayoutParams();
            rightImageLayoutParams.width = 0;
            rightImageLayoutParams.height = 0;
        }
    }

    /**
     * Also sets the switch's checked state directly from open.
     */
    public void setOnlyRightWithSwitch(boolean open) {
        switchButton.setVisibility(VISIBLE);
        switchButton.setChecked(open);
        rightImage.setVisibility(GONE);
        rightText.setVisibility(GONE);
    }

    /**
     * If the right text is non-empty, it gets a 6dp right margin to keep it off the image;
     * otherwise the margin is left as it was. Unlike setOnlyRightImage, this leaves the visibility
     * of the text and the switch unchanged.
     */
    public void setRightImage(@DrawableRes int resId) {
        if (rightText != null && !rightText.getText().toString().isEmpty()) {
            ConstraintLayout.LayoutParams rightTextLayoutParams = (ConstraintLayout.LayoutParams) rightText.getLayoutParams();
            rightTextLayoutParams.rightMargin = ScreenUtils.dpToPx(6.0F);
        }
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightText(String text) {
        if (rightText != null) {
            // Unlike setLeftText, this passes null straight to the TextView.
            rightText.setText(text);
        }
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public TextView getRightText(){
        return rightText;
    }

    /**
     * Description visibility is independent of whether the row is in switch mode or text mode.
     */
    public void hideDesc() {
        descText.setVisibility(GONE);
    }

    public boolean isSwitchChecked() {
        return switchButton.isChecked();
    }

    public void showDesc() {
        descText.setVisibility(VISIBLE);
    }

    public void toggleSwitch() {
        switchButton.setChecked(!switchButton.isChecked());
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

}
