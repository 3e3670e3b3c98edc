/*
 * Previews one edited media item full-screen. The item's front media is the audio, and its back
 * media is the video for type 1 or its atlas images for type 2. A DualMediaPlayManager plays them
 * and reports play, pause and video size to PublishPreviewView. Playback begins when the view
 * reports it is ready, and taps toggle it. The lifecycle methods pause, resume and release the
 * manager using the playing and released flags.
 */
package com.albevo.player.v2.ui.publishv2;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.utils.DualMediaPlayManager;
import com.albevo.player.v2.ui.publishv2.widget.preview.PreviewActionListener;
import com.albevo.player.v2.ui.publishv2.widget.preview.PublishPreviewView;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class PublishPreviewActivity extends BaseActivity {
	private static final String EXTRA_EDIT_INFO = "EDIT_INFO";

	private PublishPreviewView previewView;
	private EditMediaInfo editInfo;

	/**
	 * 以下字段代表音乐 & 视频
	 */
	private String audioPath;
	private String videoPath;
	private List<PublishMediaItem> imageList;

	private DualMediaPlayManager mediaHelper;

	/**
	 * Holds what the user last chose, not the player state. onPause does not clear it, so onResume
	 * can restart playback after the page returns.
	 */
	private boolean playing;

	/**
	 * Set after the first release so that onPause (when finishing) and onDestroy never release the
	 * manager twice, and onResume never resumes a released manager.
	 */
	private boolean released;

	/**
	 * Must run before initPreviewView, because that method reads editInfo, audioPath and imageList
	 * and its listener calls mediaHelper. videoPath stays null unless the type is 1, and imageList
	 * stays null unless it is 2.
	 */
	private void initHelper() {
		Intent intent = getIntent();
		editInfo = intent.getParcelableExtra(EXTRA_EDIT_INFO);

		audioPath = editInfo.getFrontMedia();
		if (editInfo.getType() == 1) {
			// 视频
			videoPath = editInfo.getBackMedia();
		} else if (editInfo.getType() == 2) {
			// 图集
			imageList = editInfo.getAtlasModels();
		}
		mediaHelper = new DualMediaPlayManager();
		mediaHelper.setPlayStatusListener(new DualMediaPlayManager.PlayStatusListener() {
			@Override
			public void onPlay() {
				previewView.resumePreview();
			}

			@Override
			public void onPause() {
				previewView.pausePreview();
			}

			@Override
			public void onVideoSizeChanged(int width, int height) {
				previewView.setVideoSize(width, height);
			}
		});
		mediaHelper.init();
	}

	private void initPreviewView() {
		View view = findViewById(R.id.fl_body);
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layoutParams;
				// Drops the BELOW rule from the body's layout params so the body is no longer
				// positioned under that sibling.
				rlp.removeRule(RelativeLayout.BELOW);
				view.setLayoutParams(rlp);
			}
		}

		previewView = findViewById(R.id.publishPreview);
		previewView.setPreMode(editInfo.getType());
		previewView.setHaveAudio(StringUtils.isNotEmpty(audioPath));
		previewView.setPreActionListener(new PreviewActionListener() {
			@Override
			public void onPreviewReady() {
				// Audio and the muted video are prepared only now, because the video needs the
				// view's surface. playing is set so the first tap pauses.
				mediaHelper.prepareFrontMedia(audioPath);
				mediaHelper.prepareBackMediaMuted(videoPath, previewView.getSurface());
				previewView.startPreview();
				playing = true;
			}

			@Override
			public void onPreviewTapped() {
				if (playing) {
					mediaHelper.pause();
					playing = false;
				} else {
					mediaHelper.resume();
					playing = true;
				}
			}
		});
		previewView.setImages(imageList);

		if (editInfo.getType() == 2) {
			// 只有图集情况 折叠歌词
			previewView.collapseLrc();
		}
	}

	public static void startPreview(Context context, EditMediaInfo info) {
		Intent intent = new Intent(context, PublishPreviewActivity.class);
		intent.putExtra(EXTRA_EDIT_INFO, info);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initHelper();
		initPreviewView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Players are released when the page is finishing, otherwise playback is paused.
		if (isFinishing()) {
			mediaHelper.release();
			released = true;
		} else if (playing) {
			mediaHelper.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only if the user had not paused and the manager is still alive.
		if (playing && !released) {
			mediaHelper.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Covers a destroy that was not preceded by a finishing onPause, so the manager is
		// released exactly once.
		if (!released) {
			mediaHelper.release();
			released = true;
		}
		super.onDestroy();
	}

	@Override
	public void initToolbar() {

	}

	@Override
	public void reload() {
	}

	@Override
	protected MvpPresenter[] createPresenters() {
		return new MvpPresenter[0];
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish_preview;
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.preview);
	}
}
