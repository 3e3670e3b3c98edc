/*
 * Edits and publishes several media items at once. onCreate builds one PublishMediaMulModel per
 * intent entry and hands the list to the edit view. Row callbacks from that view drive the preview
 * player, the single-item editor and deletion. Channel and title results arrive through
 * showChannelList and showPostChannels. doPublish writes the shared location and edit-permission
 * settings into every item, then either routes to the music page or hands the list to the upload
 * presenter. playingIndex is shared by the row callbacks and the player state callback, so both
 * must keep it on the row that is actually loaded.
 */
package com.albevo.player.v2.ui.publishv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.utils.KeyboardUtils2;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.presenter.PublishUploadPresenter;
import com.albevo.player.v2.ui.publishv2.widget.muleditview.MulEditView;
import com.albevo.player.v2.utils.TitleFilter;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;
import atlas.AtlasCacheManager;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishMulWorkActivity extends PublishBaseActivity implements PlaybackInfoListener {
	private MulEditView mulEditView;
	/**
	 * One model per entry of the intent's "audios" list, in the same order, so an index means the
	 * same item to the edit view, the player and onActivityResult.
	 */
	private ArrayList<PublishMediaMulModel> mediaModels;
	/**
	 * 正在播放
	 */
	private int playingIndex = -1;
	private AudioPlayerImpl player;
	private KyCheckBox rightCheckBox;

	/**
	 * The editor returns its result to onActivityResult under request code 123 with the same
	 * index, which is how the edited info finds its row again.
	 */
	private void openEditPreview(int index) {
		PublishEditActivity.startEditForResult(this, index, mediaModels.get(index).getMediaInfo());
		HashMap<String, Object> params = new HashMap<>();
		params.put("page_title", getTrackPageTitle());
		TrackHelper.trackElementWithParams(getString(R.string.track_element_upload_edit_preview), params);
	}

	/**
	 * The list goes under "audios", which initMediaData reads back. handleType is fixed at 4 for
	 * this page.
	 */
	public static Intent newIntent(Context context, ArrayList<EditMediaInfo> editInfo) {
		Intent intent = new Intent(context, PublishMulWorkActivity.class);
		intent.putParcelableArrayListExtra("audios", editInfo);
		intent.putExtra("handleType", 4);
		return intent;
	}

	/**
	 * Counts the items that carry a recommend publish id, because doPublish forwards
	 * recommendCount to the music route. Titles are filtered once here and kept in each model as
	 * its edit title.
	 */
	private void initMediaData() {
		ArrayList<EditMediaInfo> editMediaInfos = getIntent().getParcelableArrayListExtra("audios");
		for (EditMediaInfo mediaInfo : editMediaInfos) {
			if (StringUtils.isNotEmpty(mediaInfo.getRecommendPublishId())) {
				recommendCount++;
			}
		}
		// Page-wide settings are taken from the first entry only, so the intent list needs at
		// least one item.
		EditMediaInfo firstInfo = editMediaInfos.get(0);
		// 配置信息
		autoVideo = firstInfo.isTransCode();
		bgmCode = firstInfo.getBgmCode();
		transCode = firstInfo.isBgmSoundOff();
		topicId = firstInfo.getTopicId();
		workId = firstInfo.getH5CallBack();
		publishMode = firstInfo.getHandleType();
		channelName = firstInfo.getCityCode();
		cutMusicSource = firstInfo.getProvinceCode();
		// When either location code is present, both are copied into the fields that doPublish
		// writes back into every item, and pageType becomes 4.
		if (StringUtils.isNotEmpty(channelName) || StringUtils.isNotEmpty(cutMusicSource)) {
			acapellaBgmCode = channelName;
			soundOffMode = cutMusicSource;
			pageType = 4;
		}

		mediaModels = new ArrayList<>();

		List<String> titles = new ArrayList<>();
		for (EditMediaInfo mediaInfo : editMediaInfos) {
			PublishMediaMulModel model = new PublishMediaMulModel();

			model.setMediaInfo(mediaInfo);
			model.setEditTitle(TitleFilter.filterTitle(this, mediaInfo.getTitle()));
			titles.add(model.getEditTitle());

			mediaModels.add(model);
		}
		// 查询智能标题
		if (PublishConfig.Companion.getInstance().isTitleRecommendEnabled()) {
			showTitles(titles);
		}
		// The player must exist before setupEditView runs, because its row callbacks call it
		// directly.
		player = new AudioPlayerImpl();
		player.setPlaybackListener(this);
	}

	/**
	 * The box is shown when at least one item has a type other than 1. The checked state is forced
	 * on only on the first call, so a later call from onActivityResult keeps the user's choice.
	 */
	private void setupCheckBox() {
		boolean firstSetup = rightCheckBox == null;
		boolean needShow = false;
		for (PublishMediaMulModel model : mediaModels) {
			if (model.getMediaInfo().getType() != 1) {
				needShow = true;
				break;
			}
		}
		rightCheckBox = findViewById(R.id.cb_right);
		rightCheckBox.setVisibility(needShow ? View.VISIBLE : View.GONE);
		rightCheckBox.setOnCheckedChangeListener(this::trackCreateTogether);
		if (firstSetup) {
			rightCheckBox.setChecked(true);
		}
	}

	private void setupEditView() {
		mulEditView = findViewById(R.id.recyclerView);
		mulEditView.setPublishMulItemListener(new MulEditView.OnItemActionListener() {
			@Override
			public void onDeleteClick(View view, int position) {
				// Keeps playingIndex on the same item after a delete. With row 3 playing, deleting
				// row 1 moves playingIndex to 2. Deleting the playing row pauses it and clears
				// playingIndex.
				if (playingIndex != -1) {
					if (position == playingIndex) {
						player.pause();
						playingIndex = -1;
					}
					if (position < playingIndex) {
						playingIndex--;
					}
				}
				mulEditView.removeItem(position);
			}

			@Override
			public void onControlClick(View view, int position) {
				// Tapping the row that is already loaded toggles pause and play. Tapping another
				// row resets that model's position to 0 and loads its front media. Playback then
				// starts in onStateChanged once the player reports STATE_PREPARED.
				if (playingIndex == position) {
					if (player.isPlaying()) {
						player.pause();
					} else {
						player.play();
					}
				} else {
					playingIndex = position;
					mediaModels.get(playingIndex).setPosition(0);
					String audioPath = mediaModels.get(playingIndex).getMediaInfo().getFrontMedia();
					player.loadUrl(audioPath);
				}
			}

			@Override
			public void onPreviewClick(View view, int position) {
				// Playback is paused before the editor opens, so audio does not continue behind
				// it.
				if (player.isPlaying()) {
					player.pause();
				}
				openEditPreview(position);
			}
		});
		mulEditView.setEditMediaInfos(mediaModels);

		// 加载频道数据
		PublishUploadPresenter presenter = findPresenter(PublishUploadPresenter.class);
		// The topics answer is expected through showPostChannels, which needs mulEditView set just
		// above.
		presenter.loadTopics();
	}

	private void trackCreateTogether(KyCheckBox buttonView, boolean isChecked) {
		String element = getString(R.string.track_element_create_together);
		TrackHelper.trackPageElement(
				element,
				getTrackPageTitle(),
				getString(isChecked ? R.string.track_remark_create_together_on
						: R.string.track_remark_create_together_off)
		);
	}

	/**
	 * Pairs each result with the model at the same position and skips entries beyond the model
	 * list. A recommended title replaces the edit title only while the edit title still equals the
	 * item's original title. For example, an original title "A" with recommendation "B" becomes
	 * "B", but a title the user changed to "C" stays "C". The view is refreshed only if something
	 * changed.
	 */
	@Override
	public void showChannelList(List<PublishMediaItem2> data) {
		if (isDestroyed() || isFinishing()) {
			return;
		}
		if (ListUtils.isEmpty(data)) {
			return;
		}
		boolean needRefresh = false;
		for (int index = 0; index < data.size(); index++) {
			if (!ListUtils.isIndexValid(mediaModels, index)) {
				continue;
			}
			PublishMediaItem2 item = data.get(index);
			PublishMediaMulModel model = mediaModels.get(index);
			if (StringUtils.isEqual(model.getEditTitle(), item.getOriginalTitle())) {
				if (StringUtils.isEqual(item.getOriginalTitle(), item.getRecommendTitle())) {
					// 标题一样
					continue;
				}
				model.setEditTitle(item.getRecommendTitle());
				model.setRecommendTitle(item.getRecommendTitle());
				needRefresh = true;
			}
		}
		if (needRefresh) {
			mulEditView.refresh();
		}
	}

	@Override
	protected void doPublish(boolean isDraft) {
		if (ListUtils.size(mediaModels) <= 0) {
			ToastUtils.show(this, getString(R.string.publish_mul_work_empty_tip));
			return;
		}
		KeyboardUtils2.hideKeyboard(this);
		// Any login type other than 1 sends the user to the login route, and nothing is published.
		if (AccountManager.getInstance2().getLoginType() != 1) {
			trackLoginPage();
			new RouteBuilder(this, "/login").navigate();
			return;
		}
		// 发布的时候再赋值
		for (PublishMediaMulModel model : mediaModels) {
			EditMediaInfo info = model.getMediaInfo();
			// Every item gets the same location codes. Edit permission is granted only when the
			// box is checked and the item's type is not 1. With no box (atlas editing off) the
			// items' flags are left as they came.
			info.setProvinceCode(soundOffMode);
			info.setCityCode(acapellaBgmCode);
			if (rightCheckBox != null) {
				info.setAllowEditAtlas(rightCheckBox.isChecked() && info.getType() != 1);
			}
			if (StringUtils.isNotEmpty(acapellaBgmCode) || StringUtils.isNotEmpty(soundOffMode)) {
				info.setMapType("gaode");
			}
		}
		// 发布提交埋点
		trackPublishMedia(mediaModels);
		// With a non-blank workId, nothing is uploaded here. The whole list is routed to "/music"
		// as a draft, with the recommend count.
		if (StringUtils.isNotBlank(workId)) {
			RouteBuilder builder = new RouteBuilder(this, "/music");
			builder.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			builder.withList("successList", mediaModels);
			builder.withString("topicId", topicId);
			builder.withString("trackName", PublishHelperPresenter.getPageTitle(publishMode));
			builder.withBoolean("form_publish", false);
			builder.withBoolean("form_publish_draft", true);
			builder.withInt("recommend_publish_count", recommendCount);
			UrlRouter.route(builder);
			return;
		}
		PublishUploadPresenter presenter = findPresenter(PublishUploadPresenter.class);
		presenter.prepareUpload(mediaModels);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The edited info replaces the entry in both the view and the model list at the returned
		// index. playingIndex is cleared so a later control tap reloads audio instead of toggling
		// the old source. The checkbox is re-evaluated only if it was created, because the item's
		// type may have changed.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			EditMediaInfo info = data.getParcelableExtra("editMediaInfo");
			int index = data.getIntExtra("editIndex", 0);
			mulEditView.updateEditInfo(index, info);
			mediaModels.get(index).setMediaInfo(info);

			playingIndex = -1;
			if (rightCheckBox != null) {
				setupCheckBox();
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order is fixed: the models and player from initMediaData are needed by setupEditView
		// and setupCheckBox. When atlas editing is disabled, rightCheckBox stays null, which
		// doPublish and onActivityResult check for.
		initMediaData();
		setupEditView();
		if (AtlasCacheManager.INSTANCE.isAtlasEditEnabled()) {
			setupCheckBox();
		}
		SoLoader.loadSos(this, new int[]{1});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 退出页面，释放资源
		if (isFinishing()) {
			// The player is released only when the page is finishing, and the field is cleared so
			// it is not reused.
			player.release();
			player = null;
		}
	}

	@Override
	public int getContentLayout() {
		return R.layout.activity_publish_mul_work;
	}

	@Override
	public String getTrackPageTitle() {
		return getString(R.string.track_page_title_mul_publish);
	}

	@Override
	public void onStateChanged(int state) {
		// When prepared, the shared PlayerFacade is paused first so two sources don't play at
		// once, and any exception from it is swallowed before local playback starts. The other
		// states only update the row at playingIndex.
		if (state == AudioPlayerImpl.STATE_PREPARED) {
			try {
				PlayerFacade.getInstance().pause();
			} catch (Exception e) {
				new StringBuilder().append("e:").append(e.getLocalizedMessage());
			}
			player.play();
		} else if (state == AudioPlayerImpl.STATE_STARTED) {
			mulEditView.setPlayingUI(playingIndex);
		} else if (state == AudioPlayerImpl.STATE_PAUSED) {
			mulEditView.setPauseUI(playingIndex);
		} else if (state == AudioPlayerImpl.STATE_COMPLETED) {
			mulEditView.setCompleteUI(playingIndex);
		}
	}

	@Override
	public void onPlaybackCompleted() {

	}

	@Override
	public void onProgressChanged(int position) {

	}

	@Override
	public void onDurationChanged(int duration) {

	}

	@Override
	public void showPostChannels(List<PostChannelModel> data) {
		mulEditView.setPostTypeDatas(data);
	}
}
