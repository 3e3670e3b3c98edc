/*
 * A search bar built from an inflated layout: a rounded input container, a text field, a clear
 * button, a back icon and a search action. Clicks on the search, back and clear views all go to
 * this view's onClick. It forwards search and back clicks to one OnSearchListener and empties the
 * field on clear. A text watcher shows the clear button only while the field holds text. Callers
 * set the listener, hint and text, and can reach the EditText directly through getInput.
 */
package com.albevo.search;

import util.StringUtils;
import app.util4.ScreenUtils;

import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SearchView extends LinearLayout implements View.OnClickListener {
    private View clearButton;
    private EditText input;
    private OnSearchListener listener;
    /**
     * Time in milliseconds of the last forwarded search click; the initial 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors lead to the three-argument one, so inflation and wiring happen
        // once per instance.
        this(context, attrs, -1);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root and no attach flag, the layout's views are added as children of
        // this view, and initViews then finds them.
        LayoutInflater.from(context).inflate(SearchResources.LayoutRes2.search_layout, this);
        initViews();
    }

    private void initViews() {
        View root = findViewById(SearchResources.IdRes2.etContainer);
        input = findViewById(SearchResources.IdRes2.etSearch);
        clearButton = findViewById(SearchResources.IdRes2.ibClear);
        // One radius is used for all four corners of the container's background.
        int radius = ScreenUtils.dpToPx(16);
        ShapeBuilder builder = new ShapeBuilder(0)
                .solidColor(Color.parseColor("#F7F7F7"));
        root.setBackground(builder.corners(radius, radius, radius, radius).build());
        findViewById(SearchResources.IdRes2.tvSearch).setOnClickListener(this);
        findViewById(SearchResources.IdRes2.ivBack).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getText reads the field after the change, so typing a first character shows the
                // button and deleting the last one hides it; GONE also frees its layout space.
                if (TextUtils.isEmpty(getText())) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns an empty string rather than null when there is no editable, so callers can use the
     * result directly.
     */
    public String getText() {
        Editable editText = input.getText();
        if (editText != null) {
            return editText.toString();
        } else {
            return "";
        }
    }

    public EditText getInput() {
        return input;
    }

    public void requestInputFocus() {
        input.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SearchResources.IdRes2.tvSearch) {
            // ignore repeated search clicks within 1.5 seconds
            if (listener != null && System.currentTimeMillis() - lastClickTime > 1500) {
                listener.onSearchClick(v);
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v.getId() == SearchResources.IdRes2.ivBack) {
            if (listener != null) {
                listener.onBackClick(v);
            }
        } else if (v.getId() == SearchResources.IdRes2.ibClear) {
            // Emptying the text fires the watcher, which hides the clear button, and the cursor
            // goes back to the start.
            input.setText("");
            input.setSelection(0);
        }
    }

    public void setHint(String hint) {
        // Only a hint that passes isNotEmpty replaces the current one; any other hint leaves it
        // unchanged.
        if (StringUtils.isNotEmpty(hint)) {
            input.setHint(hint);
            input.setSelection(0);
        }
    }

    public void setText(String text) {
        input.setText(text);
        // Puts the cursor after the last character so typing continues the given text; the
        // selection is skipped for empty text.
        if (StringUtils.isNotEmpty(text)) {
            input.setSelection(text.length());
        }
    }

    /**
     * Goes straight to the EditText, separately from the search button's OnSearchListener.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        input.setOnEditorActionListener(listener);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view for the search and back controls; only one listener is held, and
     * setting a new one replaces it.
     */
    public interface OnSearchListener {

        public void onSearchClick(View v);

        public void onBackClick(View v);
    }
}
