/*
 * Prepares front and back media for publishing with FFmpeg and reports progress, success or
 * failure to a PublishMergeView. Mode 1 chains two asynchronous steps: it extracts the front
 * media's audio to a cache AAC file, then combines the back media with that audio into a cache
 * MP4. Any other mode only extracts the audio. Nested callbacks carry the file paths from one step
 * to the next and reach the view through the presenter.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

import java.io.File;

public class PublishMergePresenter extends MvpPresenter {

    PublishMergeView view;

    public PublishMergePresenter(PublishMergeView view) {
        this.view = view;
    }

    public void merge(int mode, String frontMediaFile, String backMediaFile) {
        // Both names come from separate clock reads in the upload cache folder. Their different
        // extensions keep the two files apart even when the millisecond matches.
        String mp4File = AppConstants.CachePaths.uploadDir + File.separator + System.currentTimeMillis() + ".mp4";
        String aacFile = AppConstants.CachePaths.uploadDir + File.separator + System.currentTimeMillis() + ".aac";

        if (mode == 1) {
            // extract the audio of the front media first, then combine it with the back media
            FFmpegAudioExtractor.extractAudio(frontMediaFile, aacFile, new ConcatCallback(this, backMediaFile, aacFile, mp4File, frontMediaFile));
        } else {
            // Without the combine step, success reports the front media file in the MP4 slot, next
            // to the new AAC.
            extractAudio(frontMediaFile, aacFile);
        }
    }

    private void extractAudio(final String frontMediaFile, final String aacFile) {
        FFmpegAudioExtractor.extractAudio(frontMediaFile, aacFile, new FFmpegAudioExtractor.ExtractCallback() {
            @Override
            public void onSuccess() {
                view.onMergeSuccess(frontMediaFile, aacFile);
            }

            @Override
            public void onProgress(float progress) {
                // Extraction progress is capped at 0.95, so only onMergeSuccess marks the end.
                view.onMergeProgress(progress > 0.95 ? 0.95F : progress);
            }

            @Override
            public void onFailure() {
                view.onMergeFailed();
            }
        });
    }

    /**
     * Holds the paths for the combine step, because the extract callback fires after merge has
     * returned.
     */
    class ConcatCallback implements FFmpegAudioExtractor.ExtractCallback {

        final PublishMergePresenter presenter;
        final String backMediaFile;
        final String aacFile;
        final String mp4File;
        final String frontMediaFile;

        ConcatCallback(PublishMergePresenter presenter, String backMediaFile, String aacFile, String mp4File, String frontMediaFile) {
            this.presenter = presenter;
            this.backMediaFile = backMediaFile;
            this.aacFile = aacFile;
            this.mp4File = mp4File;
            this.frontMediaFile = frontMediaFile;
        }

        @Override
        public void onSuccess() {
            // Combines the back media with the extracted AAC into mp4File. The flag tells combine
            // whether front and back are the same file.
            FFmpegAudioExtractor.combine(
                    backMediaFile, aacFile, mp4File, StringUtils.equals(frontMediaFile, backMediaFile),
                    new ConcatResultCallback(this)
            );
        }

        @Override
        public void onProgress(float progress) {
            presenter.view.onMergeProgress(progress > 0.95 ? 0.95F : progress);
        }

        @Override
        public void onFailure() {
            presenter.view.onMergeFailed();
        }

        /**
         * Final step: success hands the view the combined MP4 and the AAC. Progress from combining
         * is not forwarded.
         */
        class ConcatResultCallback implements FFmpegAudioExtractor.ExtractCallback {

            final ConcatCallback concatCallback;

            ConcatResultCallback(ConcatCallback concatCallback) {
                this.concatCallback = concatCallback;
            }

            @Override
            public void onSuccess() {
                concatCallback.presenter.view.onMergeSuccess(concatCallback.mp4File, concatCallback.aacFile);
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure() {
                concatCallback.presenter.view.onMergeFailed();
            }
        }
    }
}
