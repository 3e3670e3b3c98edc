/*
 * Tag badge made of an icon and a text that stays fully hidden until setUserTag receives a
 * non-empty string. hideTag hides only the text, leaving the view and its icon as they were.
 */
package com.albevo.player.mine.profile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;

import util.StringUtils;

public class UserTagView extends RelativeLayout {

	private Context context;
	private ImageView tagIcon;
	private TextView tagText;
	private String userTag;

	public UserTagView(Context context) {
		this(context, null);
	}

	public UserTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_user_tag, this);
		tagIcon = (ImageView) findViewById(R.id.iv_tag);
		tagText = (TextView) findViewById(R.id.tv_tag);
		// Starts GONE so no badge shows before a tag is set.
		setVisibility(GONE);
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
		// A null or empty tag hides the whole view; the text is still assigned either way.
		if (StringUtils.isEmpty(userTag)) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
		tagText.setText(userTag);
	}

	public void hideTag() {
		if (tagText != null) {
			tagText.setVisibility(GONE);
		}
	}
}
