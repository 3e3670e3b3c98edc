/*
 * Compound input field made of a hint label, an edit text capped at a maximum length, and a
 * counter showing "length/max". The three-argument constructor, reached by all constructors, reads
 * the hint, maximum (default 20) and error color from XML before inflating, because inflation uses
 * those values. A text watcher keeps the counter current after each edit, and setMaxLength
 * rebuilds both the filter and the counter.
 */
package com.albevo.player.mine.profile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;

/**
 * 更新信息
 *
 */
public class UpdateInfoEditView extends RelativeLayout {

	private Context context;
	private TextView hintView;
	private EditText contentEditText;
	private TextView lengthView;
	private String hintText;
	private int  maxLength;
	private int hintErrorColor;

	/**
	 * Recounts the whole text after every edit, so typing "abc" with a maximum of 20 shows "3/20".
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int length = contentEditText.getText().toString().length();
			lengthView.setText(String.format("%1$d/%2$d", length, maxLength));
		}
	};

	public UpdateInfoEditView(Context context) {
		this(context, null);
	}

	public UpdateInfoEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpdateInfoEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		parseAttributes(attrs);
		initViews();
	}

	private void parseAttributes(AttributeSet attrs) {
		// Indexes 0, 1 and 2 of the styleable array are read here as error color, hint and maximum
		// length.
		TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.updateInfoEditView, 0, 0);
		try {
			hintText = ta.getString(1);
			maxLength = ta.getInt(2, 20);
			hintErrorColor = ta.getColor(0, ContextCompat.getColor(context, R.color.update_info_hint_error_color));
		} finally {
			// Recycled in finally so the typed array is returned even if a read throws.
			ta.recycle();
		}
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_update_info_edit_text, this);
		hintView = (TextView) findViewById(R.id.tv_hint);
		lengthView = (TextView) findViewById(R.id.tv_length);
		contentEditText = (EditText) findViewById(R.id.et_content);
		hintView.setText(hintText);
		// Replaces all input filters with this single length filter.
		contentEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
		contentEditText.addTextChangedListener(textWatcher);
		int length = contentEditText.getText().toString().length();
		// Sets the initial counter, since the watcher only runs on later changes.
		lengthView.setText(String.format("%1$d/%2$d", length, maxLength));
	}

	public void setContent(String nickname) {
		// The text goes through the length filter and the watcher, so a longer value is cut to
		// maxLength and the counter updates; the cursor is then placed at the end.
		contentEditText.setText(nickname);
		contentEditText.setSelection(contentEditText.getText().length());
	}

	public String getContent() {
		return contentEditText.getText().toString();
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		hintView.setText(hintText);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		// The new filter applies only to later edits, so existing text longer than the new limit
		// stays, and the counter can read for example "25/20".
		contentEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
		int length = contentEditText.getText().toString().length();
		lengthView.setText(String.format("%1$d/%2$d", length, maxLength));
	}
}
