/*
 * Runs from MainHandler after extraction succeeds: hides the spinner, shows the output path in a
 * toast, and sets audioSaved before refreshAudioText, which reads that flag for the button label.
 */
package com.albevo.player.v2.ui.publish;

import android.view.View;

import com.albevo.fm.R;

class SaveAudioSuccessTask implements Runnable {

    final MusicExtractCallback callback;

    SaveAudioSuccessTask(MusicExtractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        IdentifyVideoDialogFragment fragment = callback.fragment;
        fragment.getLoadingView().setVisibility(View.GONE);
        fragment.showToast(fragment.getString(R.string.audio_saved_path, callback.outputPath));
        fragment.setAudioSaved(true);
        fragment.refreshAudioText();
    }
}
