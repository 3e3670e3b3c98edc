/*
 * An enum singleton that holds one TextWatcher and the AudioSelection it writes to. attach points
 * it at a model and adds it to a field. detach removes it from the field but keeps the model
 * reference. After each change the field's full text becomes the model's media info title.
 */
package com.albevo.player.v2.ui.publish.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.albevo.player.v2.ui.publish.model.AudioSelection;

public enum PostModelTextWatcher {
    INSTANCE;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (postMorkMulModel != null) {
                postMorkMulModel.getMediaInfo().setTitle(s.toString());
            }
        }
    };

    private AudioSelection postMorkMulModel;

    public void attach(EditText textView, AudioSelection postModel) {
        // A later attach replaces the model, so edits go to whichever model was attached last.
        this.postMorkMulModel = postModel;
        textView.addTextChangedListener(textWatcher);
    }

    public void detach(EditText textView) {
        textView.removeTextChangedListener(textWatcher);
    }
}
