/*
 * Wraps the shared RecorderManager singleton to record one audio clip into a new file under a
 * cache folder, and passes the recorder's callbacks on to a single RecordListener. startRecord
 * creates the file, installs a callback and starts recording. stopRecording or discard end it, and
 * the onStop callback stores the pre-handled results that the getters then return. Progress and
 * errors are forwarded as they arrive, while the finished result is posted to the main handler.
 * Because the recorder is shared, each startRecord replaces any earlier callback, and release
 * detaches it.
 */
package com.albevo.player.widget.video;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.utils.Headphones;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.recorder.RecorderContract;
import com.albevo.player.v2.utils.recorder.RecorderManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.error.ErrorCodeException;

import java.io.File;
import java.util.UUID;

/**
 * 录音
 */
public class AudioRecordManager {
	private static final String TAG = "AudioRecordManager";

	/**
	 * Absolute path of the file made by the last startRecord; it is null before the first start
	 * and after discard.
	 */
	private String filePath;
	/**
	 * finalPath, cutStart and duration are reset by startRecord and are overwritten in onStop only
	 * when the recorder reports a pre-handled file; otherwise they keep their reset values.
	 */
	private String finalPath;
	private String cacheDir;
	private float cutStart;
	private float duration;
	private RecordListener listener;
	/**
	 * Set on every onStop from the recorder's flag; startRecord does not reset it.
	 */
	private boolean preHandled;
	private boolean echoEnabled;

	public AudioRecordManager(String cacheDir, boolean echo) {
		this.cacheDir = cacheDir;
		echoEnabled = echo;
	}

	/**
	 * Cancels the recording, then deletes its file and forgets the path, so a second call only
	 * repeats the stop.
	 */
	public void discard() {
		stopRecording(true);
		if (filePath != null) {
			File temp = new File(filePath);
			temp.delete();
			filePath = null;
		}
	}

	/**
	 * 开始录制
	 */
	public void startRecord() {
		try {
			File dirFile = new File(cacheDir);
			// mkdir makes only the last folder level, so the parent of cacheDir must already
			// exist.
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}

			// A random UUID plus .mp3 gives each take its own file, so earlier takes in the folder
			// are not overwritten.
			String name = generateFileName();
			File file = new File(dirFile, name);
			if (!file.exists()) {
				file.createNewFile();
			}
			filePath = file.getAbsolutePath();
			// Clears the results of the previous take before the new one starts.
			finalPath = "";
			cutStart = 0;
			duration = 0;
			RecorderManager.getInstance().setCallback(new RecorderContract.RecorderCallback() {
				@Override
				public void onStart() {

				}

				@Override
				public void onProgress(long time, int amplitude) {
					if (listener != null) {
						listener.onProgress(time, amplitude);
					}
				}

				@Override
				public void onPause() {

				}

				@Override
				public void onError(ErrorCodeException e) {
					if (listener != null) {
						listener.onError();
					}
				}

				@Override
				public void onStop(File file, boolean preHandled, float cutStart, float duration, String finalPath, boolean isCancel) {
					AudioRecordManager.this.preHandled = preHandled;
					if (AudioRecordManager.this.preHandled) {
						AudioRecordManager.this.finalPath = finalPath;
						AudioRecordManager.this.cutStart = cutStart;
						AudioRecordManager.this.duration = duration;
					}
					if (listener != null) {
						// The finished result reaches the listener on the main thread through
						// MainHandler; the fields above are stored before the post.
						MainHandler.mainHandler.post(() -> notifyFinished(file, preHandled, cutStart, duration, finalPath, isCancel));
					}
				}

				private void notifyFinished(File file, boolean preHandled, float cutStart, float duration, String finalPath, boolean isCancel) {
					listener.onFinished(file.getPath(), preHandled, cutStart, duration, finalPath, isCancel);
				}

				@Override
				public void onPrepared() {
					// When the recorder reports it is prepared, the listener gets onStopped first,
					// and only then is the recorder resumed.
					if (listener != null) {
						listener.onStopped();
					}

					RecorderManager.getInstance().resume();
				}
			});

			// Echo is requested when it was enabled at construction or when a wired headset is
			// plugged in at the moment recording starts.
			RecorderManager.getInstance().start(filePath, echoEnabled || Headphones.isWiredHeadsetOn(AppContext2.getContext()));
		} catch (Exception e) {
			// Any failure while creating the folder or file, or starting the recorder, ends here
			// with a toast and the listener's onError, posted so that it comes after the caller's
			// own state change. filePath may already point at the new file.
			ToastUtils.show(AppContext2.getContext(), R.string.audio_state_error);
			if (listener != null) {
				MainHandler.mainHandler.post(listener::onError);
			}
		}

	}

	/**
	 * Drops the listener and clears the shared recorder's callback; a later startRecord installs a
	 * new callback, but the listener must be set again.
	 */
	public void release() {
		listener = null;
		RecorderManager.getInstance().setCallback(null);
	}

	/**
	 * 暂停或启动录制
	 */
	public void togglePause() {
		// Which call is made depends on the recorder's current paused state, so two calls bring it
		// back to where it started.
		if (RecorderManager.getInstance().isPaused()) {
			RecorderManager.getInstance().resume();

		} else {
			RecorderManager.getInstance().pause();
		}
	}

	/**
	 * 生成文件名
	 */
	private String generateFileName() {
		return UUID.randomUUID().toString() + ".mp3";
	}

	public String getFilePath() {
		return filePath;
	}

	public float getCutStart() {
		return cutStart;
	}

	public float getDuration() {
		return duration;
	}

	public String getFinalPath() {
		return finalPath;
	}

	public boolean isPreHandled() {
		return preHandled;
	}

	public boolean isPaused() {
		return RecorderManager.getInstance().isPaused();
	}

	public boolean isRecording() {
		return RecorderManager.getInstance().isRecording();
	}

	/**
	 * isCancel is passed through and comes back in onStop and then onFinished.
	 */
	public void stopRecording(boolean isCancel) {
		RecorderManager.getInstance().stop(isCancel);
	}

	/**
	 * Sets the recorder's pre-handle flag; the outcome arrives as the preHandled argument of
	 * onStop.
	 */
	public void preHandleFile(boolean readFile) {
		RecorderManager.getInstance().setPreHandleFile(readFile);
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public interface RecordListener {

		void onStopped();

		void onFinished(String filePath, boolean preHandled, float cutStart, float duration, String finalPath, boolean isCancel);

		void onProgress(long recordTime, int volume);

		void onError();
	}

}
