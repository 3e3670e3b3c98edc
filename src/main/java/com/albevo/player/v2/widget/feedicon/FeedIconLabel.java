/*
 * A compound view showing a circular icon next to a text label, configured from the IconLabel
 * styleable attributes in XML or through setters. The three-argument constructor reads the
 * attributes into fields first, and initView then inflates the layout and applies those fields.
 * The setters for icon and color update both the field and the view, while setText changes only
 * the view and leaves the field unchanged.
 */
package com.albevo.player.v2.widget.feedicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.albevo.fm.R;
import com.albevo.iconlabel.IconLabelResources;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

public class FeedIconLabel extends RelativeLayout {

	private ImageView iconView;
	private TextView labelView;

	@DrawableRes
	int iconRes;
	String text;
	float textSize;
	int maxLines;
	int textColor;

	private Context context;

	public FeedIconLabel(Context context) {
		this(context, null);
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_feed_icon_label, this);
		iconView = findViewById(R.id.iv_icon);
		labelView = findViewById(R.id.tv_txt);
		GlideImageHelper.loadResourceCircle(iconView, iconRes);
		labelView.setText(text);
		labelView.setTextColor(textColor);
		if (textSize > 0) {
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		labelView.setMaxLines(maxLines);
	}

	public void setIcon(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		GlideImageHelper.loadResourceCircle(iconView, iconRes);
	}

	public void setTextColor(int color) {
		this.textColor = color;
		labelView.setTextColor(color);
	}

	public FeedIconLabel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedIconLabel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// The indices below are positions in the IconLabel styleable array; the value read at each
		// one sets the icon, text, size, line limit and color.
		TypedArray a = context.obtainStyledAttributes(attrs, IconLabelResources.StyleableIds.IconLabel);
		if (a != null) {
			iconRes = a.getResourceId(1, 0);
			text = a.getString(4);
			// Without the attribute the layout's own text size stays.
			textSize = a.getDimension(2, 0);
			// Without the attribute the label has no line limit.
			maxLines = a.getInt(3, Integer.MAX_VALUE);
			// A missing color attribute falls back to a fixed default color.
			textColor = a.getColor(0, Color.parseColor("#999999"));
			a.recycle();
		}
		// Must run after the attributes are read, because it applies the fields just filled.
		initView();
	}

	public void setText(CharSequence text) {
		labelView.setText(text);
	}
}
