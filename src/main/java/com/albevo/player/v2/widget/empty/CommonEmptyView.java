package com.albevo.player.v2.widget.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevo.fm.R;

/**
 * The empty state of lists: a picture over up to three lines of text; the first line
 * (R.id.tvEmpty1) can act as a button.
 */
public class CommonEmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView[] lines = new TextView[3];

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < lines.length; i++) {
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER);
            line.setVisibility(GONE);
            addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            lines[i] = line;
        }
        lines[0].setId(R.id.tvEmpty1);
    }

    public void setImg(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /**
     * String resources of the first and second line; 0 leaves a line empty. A page that names
     * neither (the comment list) still tells the list is empty.
     */
    public void setTips(int tip1, int tip2) {
        Context context = getContext();
        CharSequence first = tip1 == 0 ? (tip2 == 0 ? "Nothing here yet" : null) : context.getText(tip1);
        setTexts(first, tip2 == 0 ? null : context.getText(tip2), null);
    }

    public void setTexts(CharSequence first, CharSequence second, CharSequence third) {
        setLine(0, first);
        setLine(1, second);
        setLine(2, third);
    }

    /** The first line, shown as a clickable button, with an optional line below it. */
    public void setButton(CharSequence text, OnClickListener listener, CharSequence subText) {
        setLine(0, text);
        lines[0].setOnClickListener(listener);
        setLine(1, subText);
    }

    public void setEmptyTip(CharSequence text, OnClickListener listener, CharSequence subText) {
        setButton(text, listener, subText);
    }

    /** The first line, for styling. */
    public TextView getTextView() {
        return lines[0];
    }

    private void setLine(int index, CharSequence text) {
        lines[index].setText(text);
        lines[index].setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
