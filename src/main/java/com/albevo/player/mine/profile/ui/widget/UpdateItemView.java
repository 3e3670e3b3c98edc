/*
 * One labelled row of a profile edit screen, with left and right texts read from XML attributes.
 * Only the right text can change at runtime. Attributes are loaded before inflation because
 * initViews writes them into the inflated text views.
 */
package com.albevo.player.mine.profile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;

/**
 * 更新个人资料中的一行数据
 *
 */
public class UpdateItemView extends RelativeLayout {

	private Context context;
	private TextView leftView;
	private TextView rightView;
	private String leftText;
	private String rightText;

	public UpdateItemView(Context context) {
		this(context, null);
	}

	public UpdateItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpdateItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadAttributes(attrs);
		initViews();
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.updateItemView, 0, 0);
		try {
			// Index 0 is the left text and index 1 the right; a missing attribute gives null,
			// which shows as empty text.
			leftText = ta.getString(0);
			rightText = ta.getString(1);
		} finally {
			ta.recycle();
		}
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_update_info, this);
		leftView = (TextView) findViewById(R.id.tv_left);
		rightView = (TextView) findViewById(R.id.tv_right);
		leftView.setText(leftText);
		rightView.setText(rightText);
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
		rightView.setText(rightText);
	}
}
