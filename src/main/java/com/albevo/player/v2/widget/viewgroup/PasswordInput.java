package com.albevo.player.v2.widget.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Input for the 4-digit teenager-mode password. When the fourth digit is typed the listener gets
 * the whole password.
 */
public class PasswordInput extends FrameLayout {

    private static final int LENGTH = 4;

    public interface OnInputCompleteListener {
        void onInputComplete(String password);
    }

    private final EditText input;
    private OnInputCompleteListener listener;
    private Activity activity;

    public PasswordInput(Context context) {
        this(context, null);
    }

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (activity != null) {
                showKeyboard(activity);
            }
        });
    }

    /**
     * Lets a tap on the input raise the keyboard of this activity.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnInputComplete(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    public void clear() {
        input.setText("");
    }

    public void showKeyboard(Activity activity) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
