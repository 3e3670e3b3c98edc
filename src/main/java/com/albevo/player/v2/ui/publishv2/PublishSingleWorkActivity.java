/*
 * Lets the user publish one work, described by an EditMediaInfo passed in the intent. onCreate
 * first copies values from that info into the activity's fields (initData), then builds the views.
 * The views are a title editor, preview thumbnails, save-to-device buttons chosen by media type,
 * channel choices and an optional co-creation switch. doPublish checks login and title, then wraps
 * the info and title in a one-element list. If workId is empty, it routes to the music page with
 * that list. Otherwise it hands the list to PublishUploadPresenter, first converting audio when a
 * type 1 work has no extracted file. onMp4Saved and onPublishResult write the produced file back
 * into the info, so the next publish skips conversion. Edit results and recommended titles later
 * replace the info or the title text in place.
 */
package com.albevo.player.v2.ui.publishv2;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import atlas.AtlasCacheManager;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.utils.KeyboardUtils2;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.presenter.MediaSavePresenter;
import com.albevo.player.v2.ui.publishv2.presenter.PublishUploadPresenter;
import com.albevo.player.v2.ui.publishv2.widget.location.HintEditView;
import com.albevo.player.v2.ui.publishv2.widget.previewThumb.PreViewThumbnailsView;
import com.albevo.player.v2.utils.TitleFilter;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.albevo.player.v2.widget.publish.PostTypeViewLayout;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watcher.SimpleTextWatcher;

/**
 * 单个作品发布
 */
public class PublishSingleWorkActivity extends PublishBaseActivity {
    /**
     * The intent extra key under which createIntent stores the EditMediaInfo and initData reads it
     * back.
     */
    public static final String EXTRA_EDIT_MEDIA_INFO = "EditMediaInfo";
    /**
     * Intent extra compared with "follow" in getTrackPageTitle to pick the tracking page title.
     */
    protected static final String EXTRA_FROM = "from";

    protected PreViewThumbnailsView previewThumbnails;
    private HintEditView contentEdit;
    /**
     * This is replaced wholesale when the edit screen returns a result. Every later read,
     * including save and publish, uses the latest instance.
     */
    protected EditMediaInfo editMediaInfo;
    private PostTypeViewLayout postTypeView;

    private LinearLayout saveAtlasLayout;
    private TextView saveAtlasText;
    private ImageView saveAtlasIcon;

    private LinearLayout saveVideoLayout;
    private TextView saveVideoText;
    private ImageView saveVideoIcon;

    private LinearLayout saveAudioLayout;
    private TextView saveAudioText;
    private ImageView saveAudioIcon;

    /**
     * This stays null unless the co-creation feature was enabled in onCreate. doPublish and
     * onActivityResult both rely on that null to skip the switch entirely.
     */
    private KyCheckBox createTogetherBox;

    /**
     * This must run before initViews, because the views read editMediaInfo. The fields set here
     * are read again in doPublish.
     */
    private void initData() {
        Intent intent = getIntent();
        editMediaInfo = intent.getParcelableExtra(EXTRA_EDIT_MEDIA_INFO);

        // 是否为推荐发布
        recommendCount = StringUtils.isNotEmpty(editMediaInfo.getRecommendPublishId()) ? 1 : 0;

        autoVideo = editMediaInfo.isTransCode();
        bgmCode = editMediaInfo.getBgmCode();
        transCode = editMediaInfo.isBgmSoundOff();

        topicId = editMediaInfo.getTopicId();
        workId = editMediaInfo.getH5CallBack();
        publishMode = editMediaInfo.getHandleType();
        channelName = editMediaInfo.getCityCode();
        cutMusicSource = editMediaInfo.getProvinceCode();
        // The location codes are copied only when at least one is non-empty. That also sets
        // pageType to 4. doPublish then writes acapellaBgmCode back as the city code and
        // soundOffMode as the province code, so the codes return to the same slots they came from.
        if (StringUtils.isNotEmpty(channelName) || StringUtils.isNotEmpty(cutMusicSource)) {
            acapellaBgmCode = channelName;
            soundOffMode = cutMusicSource;
            pageType = 4;
        }
    }

    public static Intent createIntent(Context context, EditMediaInfo editMediaInfo) {
        Intent intent = new Intent(context, PublishSingleWorkActivity.class);
        intent.putExtra(EXTRA_EDIT_MEDIA_INFO, editMediaInfo);
        return intent;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_publish_single_work;
    }

    /**
     * This returns 1 here, so onPreviewClick opens the editor. A subclass overriding it to return
     * 0 gets the read-only preview instead. bindMedia also receives this value.
     */
    protected int getPublishMode() {
        return 1;
    }

    /**
     * The switch is shown for every type except 1. It is always reset to checked, including when
     * this runs again after an edit result. doPublish still drops the flag for type 1, so a hidden
     * switch can never allow atlas editing.
     */
    private void initCreateTogether() {
        if (editMediaInfo == null) {
            return;
        }
        View createTogetherLayout = findViewById(R.id.ll_switch);
        // 类型为1时不显示共同创作开关
        if (editMediaInfo.getType() == 1) {
            createTogetherLayout.setVisibility(View.GONE);
        } else {
            createTogetherLayout.setVisibility(View.VISIBLE);
        }
        createTogetherBox = createTogetherLayout.findViewById(R.id.cb_right);
        createTogetherBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                trackCreateTogetherChange(buttonView, isChecked));
        createTogetherBox.setChecked(true);
    }

    private void initViews() {
        previewThumbnails = findViewById(R.id.preview);
        contentEdit = findViewById(R.id.et_content);

        postTypeView = findViewById(R.id.post_type_view);
        postTypeView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_type_title).setVisibility(View.GONE);

        saveAtlasLayout = findViewById(R.id.ll_save_atlas);
        saveAtlasText = findViewById(R.id.tv_save_atlas);
        saveAtlasIcon = findViewById(R.id.iv_save_atlas);
        saveVideoLayout = findViewById(R.id.ll_save_video);
        saveVideoText = findViewById(R.id.tv_save_video);
        saveVideoIcon = findViewById(R.id.iv_save_video);
        saveAudioLayout = findViewById(R.id.ll_save_audio);
        saveAudioText = findViewById(R.id.tv_save_audio);
        saveAudioIcon = findViewById(R.id.iv_save_audio);

        saveVideoLayout.setOnClickListener(this);
        saveAudioLayout.setOnClickListener(this);
        saveAtlasLayout.setOnClickListener(this);

        // The incoming title is passed through TitleFilter before it is shown. The filtered text
        // is what showChannelList later compares against original titles.
        contentEdit.setText(TitleFilter.filterTitle(this,editMediaInfo.getTitle()));
        // Title recommendation starts only when there is a non-empty title and the remote config
        // enables it. The current title is passed as a one-element list.
        if (StringUtils.isNotEmpty(contentEdit.getText()) && PublishConfig.Companion.getInstance().isTitleRecommendEnabled()) {
            List<String> titles = new ArrayList<>();
            titles.add(contentEdit.getText().toString());
            showTitles(titles);
        }

        previewThumbnails.bindMedia(editMediaInfo, getPublishMode());
        previewThumbnails.setOnClickListener(this);
        updateSaveButtons();

        getPresenter(PublishUploadPresenter.class).loadTopics();

        // 如果是进入草稿
        if (StringUtils.isNotEmpty(editMediaInfo.getDraftCode())) {
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Type 2 can save atlas and audio. Type 0 can save audio only, and its video button is
     * INVISIBLE rather than GONE, so it keeps its space in the row. Type 1 can save audio and
     * video. Any other type leaves the buttons as they were.
     */
    protected void updateSaveButtons() {
        if (editMediaInfo.getType() == 2) {
            saveAtlasLayout.setVisibility(View.VISIBLE);
            saveAudioLayout.setVisibility(View.VISIBLE);
            saveVideoLayout.setVisibility(View.GONE);
        } else if (editMediaInfo.getType() == 0) {
            saveAtlasLayout.setVisibility(View.GONE);
            saveAudioLayout.setVisibility(View.VISIBLE);
            saveVideoLayout.setVisibility(View.INVISIBLE);
        } else if (editMediaInfo.getType() == 1) {
            saveAtlasLayout.setVisibility(View.GONE);
            saveAudioLayout.setVisibility(View.VISIBLE);
            saveVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTrackPageTitle() {
        // The "follow" entry point gets its own tracking title. Any other or missing value uses
        // the single-publish title.
        return getString(StringUtils.equals("follow", getIntent().getStringExtra(EXTRA_FROM)) ? R.string.track_title_follow_sing_publish : R.string.track_page_title_single_publish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit result replaces the whole media info. The title text is reset from the new
        // info, which drops any unsaved edits to the title field. The co-creation switch is
        // re-initialised only if it existed before, so a disabled feature stays disabled.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            editMediaInfo = data.getParcelableExtra("editMediaInfo");
            previewThumbnails.bindMedia(editMediaInfo, getPublishMode());
            contentEdit.setText(TitleFilter.filterTitle(this,editMediaInfo.getTitle()));
            updateSaveButtons();
            if (createTogetherBox != null)
                initCreateTogether();
        }
    }

    @Override
    public void showPostChannels(List<PostChannelModel> models) {
        postTypeView.setDatas(models);
    }

    /** The login page has opened instead of publishing, so the publish button is usable again. */
    private void onLoginRequired() {
        enablePublishButton();
    }

    @Override
    protected void doPublish(boolean showPostChoiceView) {
        // The keyboard is hidden first, so it is closed on every exit path below.
        KeyboardUtils2.hideKeyboard(this);

        // Login type 1 counts as logged in. Any other type opens the login route and re-enables
        // the publish button, then stops before any upload work.
        if (AccountManager.getInstance2().getLoginType() != 1) {
            new RouteBuilder(this, "/login").navigate();
            onLoginRequired();
            return;
        }

        //标题不允许为空
        if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils.show(this, AppContext2.getContext().getString(R.string.publish_work_title_is_not_empty));
            return;
        }

        ArrayList<PublishMediaMulModel> uploadInfo = new ArrayList<>();
        PublishMediaMulModel model = new PublishMediaMulModel();
        // Location codes are written back from the values that initData set up. "gaode" is
        // recorded as the map type only when at least one code is non-empty.
        editMediaInfo.setProvinceCode(soundOffMode);
        editMediaInfo.setCityCode(acapellaBgmCode);
        if (StringUtils.isNotEmpty(acapellaBgmCode) || StringUtils.isNotEmpty(soundOffMode)) {
            editMediaInfo.setMapType("gaode");
        }

        if (createTogetherBox != null) {
            // Only type 1 is excluded, matching the hidden switch in initCreateTogether. When the
            // switch was never created, the info's existing flag is left untouched.
            editMediaInfo.setAllowEditAtlas(createTogetherBox.isChecked()
                    && editMediaInfo.getType() != 1);
        }
        model.setMediaInfo(editMediaInfo);
        model.setEditTitle(contentEdit.getText().toString().trim());
        model.setPostChannelModels(postTypeView.getSelectedChannels());
        uploadInfo.add(model);

        // With no workId, nothing is uploaded here. The single model is routed to the music page,
        // with flags that start a new task and clear any activities above an existing instance of
        // it. The publish is tracked before returning.
        if (StringUtils.isEmpty(workId)) {
            RouteBuilder routeBuilder = new RouteBuilder(this, "/music");
            routeBuilder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            routeBuilder.withList("successList", uploadInfo);
            routeBuilder.withString("topicId", topicId);
            routeBuilder.withString("trackName", PublishHelperPresenter.getPageTitle(publishMode));
            routeBuilder.withBoolean("form_publish", false);
            routeBuilder.withBoolean("form_publish_draft", true);
            routeBuilder.withInt("recommend_publish_count", recommendCount);
            UrlRouter.route(routeBuilder);
            trackPublishMedia(uploadInfo);
            return;
        }

        // If no upload presenter is attached, publishing stops silently.
        PublishUploadPresenter uploadPresenter = getPresenter(PublishUploadPresenter.class);
        if (null == uploadPresenter) {
            return;
        }

        // A type 1 work whose video has not been extracted is first sent to convertToAac, and
        // tracking is left to that path. Once onMp4Saved or onPublishResult has set isExtractVideo
        // to true, the next call goes straight to prepareUpload.
        if (!editMediaInfo.isExtractVideo() && editMediaInfo.getType() == 1) {
            uploadPresenter.convertToAac(showPostChoiceView, editMediaInfo.getFrontMedia());
        } else {
            trackPublishMedia(uploadInfo);
            uploadPresenter.prepareUpload(uploadInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first, so base-class clicks are handled before the three save buttons and the
        // preview here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.preview) {
            onPreviewClick();
        } else if (id == R.id.ll_save_video) {
            Map<String, CharSequence> permissionTitles = new HashMap<>();
            permissionTitles.put(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_down_write_external_storage));
            PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setPermissionTitles(permissionTitles)
                    .setRemarks(getString(R.string.save_video))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onDenied() {
                        }

                        @Override
                        public void onGranted() {
                            // Saving video uses the back media with the trimmed title as its name.
                            getPresenter(MediaSavePresenter.class)
                                    .saveVideo(editMediaInfo.getBackMedia(),
                                            contentEdit.getText().toString().trim());
                        }
                    }));
        } else if (id == R.id.ll_save_audio) {
            Map<String, CharSequence> permissionTitles = new HashMap<>();
            permissionTitles.put(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_down_write_external_storage));
            PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setPermissionTitles(permissionTitles)
                    .setRemarks(getString(R.string.save_audio))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onDenied() {
                        }

                        @Override
                        public void onGranted() {
                            // Saving audio passes the extract flag and the front media, so the
                            // presenter can tell an extracted file from an unconverted one.
                            getPresenter(MediaSavePresenter.class)
                                    .saveMedia(editMediaInfo.isExtractVideo(),
                                            editMediaInfo.getFrontMedia(),
                                            contentEdit.getText().toString().trim());
                        }
                    }));
        } else if (id == R.id.ll_save_atlas) {
            Map<String, CharSequence> permissionTitles = new HashMap<>();
            permissionTitles.put(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_down_write_external_storage));
            PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setPermissionTitles(permissionTitles)
                    .setRemarks(getString(R.string.save_atlas))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onDenied() {
                        }

                        @Override
                        public void onGranted() {
                            // Saving the atlas uses the info's atlas models with the trimmed
                            // title.
                            getPresenter(MediaSavePresenter.class)
                                    .saveAtlas(editMediaInfo.getAtlasModels(),
                                            contentEdit.getText().toString().trim());
                        }
                    }));
        }
    }

    /**
     * With no media info, nothing opens and no tracking event is sent. Otherwise the preview or
     * editor opens and the click is tracked under the current page title.
     */
    protected void onPreviewClick() {
        if (editMediaInfo == null) {
            return;
        }
        if (getPublishMode() == 0) {
            PublishPreviewActivity.startPreview(this, editMediaInfo);
        } else {
            PublishEditActivity.startEditForResult(this, 0, editMediaInfo);
        }

        // 埋点
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", getTrackPageTitle());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_upload_edit_preview), map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must precede initViews, because initViews dereferences editMediaInfo. The
        // co-creation switch is built only when the feature flag is on, which leaves
        // createTogetherBox null otherwise.
        initData();
        initViews();
        if (AtlasCacheManager.Companion.isCreateTogetherEnabled()) {
            initCreateTogether();
        }

        SoLoader.loadSos(this, new int[]{1});
    }

    @Override
    public void onMp4Saved(String url) {
        // The saved file becomes the upload file, and the work is marked as extracted. Both are in
        // place before super runs.
        editMediaInfo.setFinalUploadFile(url);
        editMediaInfo.setExtractVideo(true);

        super.onMp4Saved(url);
    }

    @Override
    public void onPublishResult(boolean showPostChoiceView, String url) {
        // Same as onMp4Saved. Marking the work as extracted makes a repeated doPublish call
        // prepareUpload instead of converting again.
        editMediaInfo.setFinalUploadFile(url);
        editMediaInfo.setExtractVideo(true);

        super.onPublishResult(showPostChoiceView, url);
    }

    /**
     * Tracks each change of the co-creation switch with an on or off remark.
     */
    private void trackCreateTogetherChange(KyCheckBox buttonView, boolean isChecked) {
        TrackHelper.trackPageElement(
                getString(R.string.track_element_create_together),
                getTrackPageTitle(),
                getString(isChecked ? R.string.track_remark_create_together_on : R.string.track_remark_create_together_off));
    }

    @Override
    public void showChannelList(List<PublishMediaItem2> list) {
        // Results that arrive after the activity is finishing or destroyed are ignored, and so are
        // empty lists.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (ListUtils.isEmpty(list)) {
            return;
        }

        // Only the first item whose original title still matches the editor text, and whose
        // recommended title differs from it, is applied. Example: the editor shows "A" and an item
        // has original "A" and recommended "B"; the text becomes "B" and the loop stops. If the
        // user has already edited the text, nothing is replaced.
        for (PublishMediaItem2 item : list) {
            // 若当前正在编辑的文字内容有被替换可能
            if (TextUtils.equals(contentEdit.getText(), item.getOriginalTitle()) && !StringUtils.equals(item.getOriginalTitle(), item.getRecommendTitle())) {
                contentEdit.setText(item.getRecommendTitle());
                // 加上底部淡字
                contentEdit.setFollowHintText(AppContext2.getContext().getString(R.string.publish_recommend_hint));
                // The watcher is added after setText, so the replacement itself does not clear the
                // hint. The user's first edit clears it, and the watcher then removes itself, so
                // it runs only once.
                contentEdit.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        contentEdit.setFollowHintText("");
                        contentEdit.removeTextChangedListener(this);
                    }
                });
                return;
            }
        }
    }
}
