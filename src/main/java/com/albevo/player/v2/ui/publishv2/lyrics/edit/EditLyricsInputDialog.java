/*
 * Dialog fragment holding one text field; its confirm button hands the typed text to a
 * TextListener, clears the field and dismisses. A factory method packs the text, an optional type
 * 207 with a length limit and an optional original text into arguments. onViewCreated unpacks
 * them, sets the keyboard and dim level, then calls initViews to configure the field. Two input
 * filters run on every edit: LengthLimitFilter caps a weighted length, and NewlineFilter strips
 * line breaks so the text stays on one line. When both text and an original are given, the
 * original shows as a following hint until the first edit.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

import util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.ui.publishv2.widget.location.HintEditView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class EditLyricsInputDialog extends BaseDialogFragment {
    private static final String KEY_TEXT = "text";
    private static final String KEY_ORIGINAL = "original";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MAX = "max";
    /**
     * Type code set by the two limit factories; it adds a default hint and makes the field take
     * focus even when empty.
     */
    private static final int TYPE_FINALLY_WORK = 207;
    private String text = "";

    TextListener listener;
    private HintEditView editView;
    private String originalText = "";
    private int inputType;
    /**
     * Weighted length budget for LengthLimitFilter; it stays 90 unless the arguments carry
     * KEY_MAX.
     */
    private int maxLength = 90;

    private void initViews(View view) {
        this.editView = view.findViewById(R.id.etContent);
        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                EditLyricsInputDialog dialog = EditLyricsInputDialog.this;
                // The listener may be unset; the field is still cleared and the dialog still
                // dismissed.
                TextListener textListener = dialog.listener;
                if (textListener != null) {
                    textListener.onTextConfirmed(getEditView(dialog).getText().toString());
                }
                getEditView(EditLyricsInputDialog.this).setText("");
                EditLyricsInputDialog.this.dismissAllowingStateLoss();
            }
        });
        if (inputType == TYPE_FINALLY_WORK) {
            editView.setHint(getString(R.string.publish_finally_work_default_hint));
        }
        // Filters run in array order on each edit, so the length check sees the input before
        // NewlineFilter removes its line breaks.
        editView.setFilters(new InputFilter[]{new LengthLimitFilter(getContext(), maxLength), new NewlineFilter()});
        // With an original but no text, the original becomes the starting text. With both, the
        // field keeps the text and shows the original through the publish_edit_name_hint string as
        // a following hint; 8388611 is Gravity.START.
        if (StringUtils.isNotEmpty(originalText)) {
            if (StringUtils.isEmpty(text)) {
                text = originalText;
            } else {
                editView.setGravity(8388611);
                editView.setOffset(1);
                editView.setFollowHintText(AppContext.getContext().getString(R.string.publish_edit_name_hint, originalText));
            }
        }
        // The focus and setText here run before the watcher below is attached, so prefilling does
        // not clear the following hint. The cursor is placed after the last character.
        if (StringUtils.isNotEmpty(text) || inputType == TYPE_FINALLY_WORK) {
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
            editView.setText(text);
            HintEditView editText = editView;
            editText.setSelection(editText.getText().length());
        }
        // One-shot watcher: the first user edit clears the following hint and then removes the
        // watcher.
        editView.addTextChangedListener(new watcher.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getEditView(EditLyricsInputDialog.this).setFollowHintText("");
                getEditView(EditLyricsInputDialog.this).removeTextChangedListener(this);
            }
        });
    }

    /**
     * Plain instance with type 0 and the default 90 limit, so there is no default hint and the
     * field takes focus only if the text is non-empty.
     */
    public static EditLyricsInputDialog newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        EditLyricsInputDialog textInputDialog = new EditLyricsInputDialog();
        textInputDialog.setArguments(bundle);
        return textInputDialog;
    }

    public static EditLyricsInputDialog newInstanceWithLimit(String text, int max) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt(KEY_TYPE, TYPE_FINALLY_WORK);
        bundle.putInt(KEY_MAX, max);
        EditLyricsInputDialog textInputDialog = new EditLyricsInputDialog();
        textInputDialog.setArguments(bundle);
        return textInputDialog;
    }

    /**
     * Like newInstanceWithLimit, but also passes an original text, which initViews turns into
     * either the starting text or a following hint.
     */
    public static EditLyricsInputDialog newInstanceWithOriginal(String text, String original, int max) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt(KEY_TYPE, TYPE_FINALLY_WORK);
        bundle.putInt(KEY_MAX, max);
        bundle.putString(KEY_ORIGINAL, original);
        EditLyricsInputDialog textInputDialog = new EditLyricsInputDialog();
        textInputDialog.setArguments(bundle);
        return textInputDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.AudioDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.text = arguments.getString("text");
            this.originalText = arguments.getString(KEY_ORIGINAL);
            this.inputType = arguments.getInt(KEY_TYPE);
            // A missing KEY_MAX keeps the current 90; a missing KEY_TYPE reads as 0.
            this.maxLength = arguments.getInt(KEY_MAX, this.maxLength);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 5 is the always-visible soft input state, so the keyboard opens with the dialog.
                window.setSoftInputMode(5);
                // Uses a heavier 0.6 dim when an original is shown beside the text, and 0.1
                // otherwise.
                if (StringUtils.isNotEmpty(this.originalText) && StringUtils.isNotEmpty(this.text)) {
                    window.setDimAmount(0.6F);
                } else {
                    window.setDimAmount(0.1F);
                }
            }
        }
        // initViews needs the argument fields set above, so it must stay after the argument reads.
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    static HintEditView getEditView(EditLyricsInputDialog dialog) {
        return dialog.editView;
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_input_lyrics, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    // counts characters above 0xFF as two; existing text and new input share one budget
    private static class LengthLimitFilter implements InputFilter {
        private final int maxLength;
        private Context context;

        public LengthLimitFilter(Context context, int maxLength) {
            this.maxLength = maxLength;
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // With maxLength 90, either 45 characters above 0xFF or 90 at or below it use up the
            // whole budget. All of dest is counted except the range being replaced.
            int length = 0;
            int i = 0;
            // Stops as soon as the kept part of dest passes the budget, leaving i one past the
            // character that crossed it.
            while (length <= this.maxLength && i < dest.length()) {
                int nextIndex = i + 1;
                if (i < dstart || i >= dend) {
                    length = (dest.charAt(i) & 65535) > 255 ? length + 2 : length + 1;
                }
                i = nextIndex;
            }
            if (length > this.maxLength) {
                ToastUtils.show(this.context, this.context.getString(R.string.edit_input_lyrics_edit_limit));
                // When the kept text alone is over budget, the replacement becomes dest up to, but
                // not including, the character that crossed the limit.
                return dest.subSequence(0, i - 1);
            }
            int sourceIndex = 0;
            int totalLength = length;
            // Source is counted from index 0, with the dest total carried over. Example with
            // budget 90 and 88 kept: typing a then a character above 0xFF reaches 89, then 91, so
            // sourceIndex is 2 and only a is accepted.
            while (totalLength <= this.maxLength && sourceIndex < source.length()) {
                int nextSourceIndex = sourceIndex + 1;
                totalLength = (source.charAt(sourceIndex) & 65535) > 255 ? totalLength + 2 : totalLength + 1;
                sourceIndex = nextSourceIndex;
            }
            if (totalLength > this.maxLength) {
                ToastUtils.show(this.context, this.context.getString(R.string.edit_input_lyrics_edit_limit));
                return source.subSequence(0, sourceIndex - 1);
            }
            // null tells the framework to accept the input unchanged.
            return null;
        }
    }

    private static class NewlineFilter implements InputFilter {
        private char[] newlineChars = {'\n'};

        private boolean containsNewline(CharSequence source) {
            String text = source.toString();
            char[] charArray = this.newlineChars;
            for (char newlineChar : charArray) {
                if (text.indexOf(newlineChar) >= 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int textStart;
            // Input without a newline is accepted as is. Otherwise the range start to end is
            // rebuilt without newlines, so pasting ab, a newline and cd inserts abcd.
            if (!containsNewline(source)) {
                return null;
            }
            SpannableStringBuilder textAppend = new SpannableStringBuilder();
            int charStart = start;
            textStart = start;
            while (charStart < end) {
                if (isNewline(source.charAt(charStart))) {
                    // Copies the run of text before each newline and skips empty runs between
                    // adjacent newlines.
                    if (charStart != textStart) {
                        textAppend.append(source.subSequence(textStart, charStart));
                    }
                    textStart = charStart + 1;
                }
                charStart++;
            }
            if (textStart < end) {
                textAppend.append(source.subSequence(textStart, end));
            }
            return textAppend;
        }

        private boolean isNewline(char sChar) {
            for (char c : this.newlineChars) {
                if (c == sChar) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Receives the field's text when the confirm button is pressed.
     */
    public interface TextListener {
        void onTextConfirmed(String text);
    }

}
