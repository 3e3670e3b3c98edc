/*
 * Image-button form of the press-and-hold recorder, with no label text. It uses the same READY,
 * RECORDING and CANCEL state machine, 2000 ms minimum and 100 ms tick and finish messages to drive
 * AudioRecordManager and RecordWithLrcV2Dialog. A down in READY starts recording, moving beyond
 * the vertical margin switches to CANCEL, and the release sends, discards or shows the too-short
 * tip. While recording, the button is added to a VideoNewDetailActivity host's attached list, and
 * it is removed on return to READY. Results go to an ImageRecordListener, whose onRecordFinished
 * has no cancel flag, and this class keeps its own static PressHolder flag apart from the text
 * button's.
 */
package com.albevo.player.widget.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.newdetail.VideoNewDetailActivity;

import java.io.Serializable;

public class AudioRecorderImageButton extends AppCompatImageButton implements AudioRecordManager.RecordListener {

    private static final String TAG = "AudioRecorderImageButton";
    private AudioRecordManager recorder;
    /**
     * Only READY accepts a new press; reset brings the button back here.
     */
    private int state = STATE_READY;
    private RecordWithLrcV2Dialog recordHelper;
    private boolean isRecording;
    private ImageRecordListener recordListener;
    /**
     * Latest elapsed milliseconds from onProgress, read by the tick and by the 2000 ms check;
     * cleared by reset.
     */
    private long currMills;
    /**
     * Elapsed time frozen at send for onFinished; zero when nothing was sent.
     */
    private long sendMills;
    private static final int MSG_TICK = 0;
    private static final int MSG_FINISH = 1;
    /**
     * Vertical slack in pixels beyond the top and bottom edges before a move counts as leaving.
     */
    private static final int CANCEL_OFFSET = 200;
    private static final int STATE_READY = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    recordHelper.updateTime((int) (currMills / 1000));
                    handler.sendEmptyMessageDelayed(MSG_TICK, 100);
                    break;
                case MSG_FINISH:
                    recordHelper.dismissDialog();
                    reset();
                    if (recordListener != null) {
                        recordListener.onRecordPause();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AudioRecorderImageButton(Context context) {
        this(context, null);
    }

    private void setState(int state) {
        // Only real transitions act. READY removes the button from a VideoNewDetailActivity host's
        // attached list, RECORDING adds it and shows the slide-up hint once recording is active,
        // and CANCEL shows the release hint and falls through to default.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_READY:
                    if (getContext() instanceof VideoNewDetailActivity) {
                        ((VideoNewDetailActivity) getContext()).removeAttachedFragment(this);
                    }
                    break;
                case STATE_RECORDING:
                    if (getContext() instanceof VideoNewDetailActivity) {
                        ((VideoNewDetailActivity) getContext()).addAttachedFragment(this);
                    }
                    if (isRecording) {
                        recordHelper.showUpglideState();
                    }
                    break;
                case STATE_CANCEL:
                    recordHelper.showLoosenState();
                default:
                    break;
            }
        }
    }

    private void init(Context context) {
        recordHelper = new RecordWithLrcV2Dialog(context);
        // Recordings go under the cache directory's recorder_audios folder; pre-handling is
        // switched on before any recording.
        String filePath = context.getCacheDir() + "/recorder_audios";
        recorder = new AudioRecordManager(filePath, false);
        recorder.preHandleFile(true);
    }

    private void reset() {
        isRecording = false;
        setState(STATE_READY);
        currMills = 0;
        // Clearing messages here stops the tick loop and drops any pending finish message.
        handler.removeCallbacksAndMessages(null);
    }

    public AudioRecorderImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface ImageRecordListener {

        /**
         * A true result hands the event to the base class and skips the recording logic.
         */
        boolean onInterceptTouchEvent(MotionEvent event);

        void onRecordBegin();

        /**
         * Unlike the text button's listener, this one has no cancel flag.
         */
        void onRecordFinished(float seconds, String path, boolean isPreHandle, float cutStart, float songDuration, String finalPath);

        void onStart();

        void onCancel();

        void onRecordPrepare();

        void onRecordSend();

        void onRecordPause();
    }

    @Override
    public void onProgress(long currMills, int maxAmp) {
        this.currMills = currMills;
    }

    @Override
    public void onStopped() {
        // The dialog opens and the tick loop starts when the recorder calls back here, before the
        // listener's onStart.
        recordHelper.showWithLrc();
        isRecording = true;
        handler.sendEmptyMessage(MSG_TICK);
        if (recordListener != null) {
            recordListener.onStart();
        }
    }

    @Override
    public void onFinished(String path, boolean isPreHandle, float cutStart, float songDuration, String finalPath, boolean isCancel) {
        if (recordListener != null) {
            // Seconds come from the progress value kept at the send (else the last one), so 3500
            // ms becomes 3.5. The other values are read from the recorder, and isCancel is not
            // passed on.
            long mills = sendMills > 0 ? sendMills : currMills;
            recordListener.onRecordFinished(mills * 1.0f / 1000, recorder.getFilePath(), recorder.isPreHandled(), recorder.getCutStart(), recorder.getDuration(), recorder.getFinalPath());
        }
        // Reset so a finish that follows no send uses currMills.
        sendMills = 0;
    }

    @Override
    public void onError() {
        if (recordHelper != null && recordHelper.isShowing()) {
            recordHelper.dismissDialog();
        }
        reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The recorder's callbacks reach this view from attach until detach releases it.
        recorder.setListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recordHelper != null && recordHelper.isShowing()) {
            recordHelper.dismissDialog();
        }
        reset();
        handler.removeCallbacksAndMessages(null);
        recorder.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordListener != null && recordListener.onInterceptTouchEvent(event)) {
            return super.onTouchEvent(event);
        }
        int touchAction = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                // A false return on a down in another state keeps the rest of that gesture from
                // this view.
                if (state != STATE_READY) {
                    return false;
                }
                // Set even when permission is missing, so the following release still clears it.
                PressHolder.Pressed = true;
                if (hasRecordPermission(getContext())) {
                    recorder.startRecord();
                } else {
                    // Without the RECORD_AUDIO permission, a present listener gets onRecordBegin
                    // and the button stays READY, so its release only reports onCancel.
                    if (recordListener != null) {
                        recordListener.onRecordBegin();
                        return super.onTouchEvent(event);
                    }
                }
                isRecording = true;
                setState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    if (isOutOfRange(x, y)) {
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (PressHolder.Pressed) {
                    if (state == STATE_READY) {
                        if (recordListener != null) {
                            recordListener.onCancel();
                        }
                        PressHolder.Pressed = false;
                    } else {
                        // Pressed is already true here, so only isRecording decides.
                        if (!PressHolder.Pressed || isRecording) {
                            // Same 2000 ms minimum: 1500 ms shows the too-short tip and discards,
                            // while 3000 ms in RECORDING is sent.
                            if (currMills >= 2000) {
                                if (state == STATE_RECORDING) {
                                    recordHelper.dismissDialog();
                                    if (PressHolder.Pressed && recordListener != null) {
                                        recordListener.onRecordSend();
                                    }
                                    // Captured before stopping so the reported length is the one
                                    // at release, 3 seconds in that example.
                                    sendMills = currMills;
                                    recorder.stopRecording(false);
                                } else if (state == STATE_CANCEL) {
                                    recordHelper.dismissDialog();
                                    recorder.discard();
                                    if (PressHolder.Pressed && recordListener != null) {
                                        PressHolder.Pressed = false;
                                        recordListener.onCancel();
                                    }
                                }
                                reset();
                                PressHolder.Pressed = false;
                            } else {
                                PressHolder.Pressed = false;
                                recordHelper.showTooShortTip();
                                recorder.discard();
                                // The reset waits for MSG_FINISH 100 ms later; true is returned
                                // without calling the base class.
                                handler.sendEmptyMessageDelayed(MSG_FINISH, 100);
                                return true;
                            }
                        } else {
                            PressHolder.Pressed = false;
                            recordHelper.showTooShortTip();
                            recorder.discard();
                            handler.sendEmptyMessageDelayed(MSG_FINISH, 100);
                            return true;
                        }
                    }
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }


    public void setFeed(MusicItem musicItem) {
        if (recordHelper != null) {
            recordHelper.setMusic(musicItem);
        }
    }

    // Only the vertical distance decides whether the touch left the button area
    private boolean isOutOfRange(int x, int y) {
        // With a 120 px tall button, y from -200 through 320 stays inside, whatever x is.
        return y < -CANCEL_OFFSET || y > getHeight() + CANCEL_OFFSET;
    }

    private boolean hasRecordPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void setAudioFinishRecorderListener(
            ImageRecordListener listener) {
        this.recordListener = listener;
    }

    /**
     * Separate from AudioRecorderButton's holder, and static, so all image buttons share one press
     * flag.
     */
    public static class PressHolder implements Serializable {

        private static final long serialVersionUID = 1L;

        public static boolean Pressed = false;
    }

}
