/*
 * Runs from MainHandler after a failed extraction: hides the loading spinner and shows a failure
 * toast, leaving audioSaved false so a later tap can retry.
 */
package com.albevo.player.v2.ui.publish;

import android.view.View;

import com.albevo.fm.R;

class SaveAudioFailureTask implements Runnable {

    final MusicExtractCallback callback;

    SaveAudioFailureTask(MusicExtractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        IdentifyVideoDialogFragment fragment = callback.fragment;
        fragment.getLoadingView().setVisibility(View.GONE);
        fragment.showToast(fragment.getString(R.string.save_audio_fail_tip));
    }
}
