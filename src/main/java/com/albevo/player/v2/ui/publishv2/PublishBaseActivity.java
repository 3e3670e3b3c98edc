/*
 * Provides the shared screen logic for publish pages. It inflates a subclass's content layout into
 * a common frame that holds a progress overlay, a next button, a feedback link and an agreement
 * checkbox. Publish taps from the bottom button or the top-right menu go through tryPublish, which
 * checks agreement, then login, then phone binding before calling the subclass's doPublish. The
 * presenters created in createPresenters report back through the PublishView and MediaSaveView
 * callbacks here, which update the overlay, toasts and button state, often on the UI thread. The
 * next button's enabled state also decides whether the top menu is shown, and a logout replays the
 * last publish attempt.
 */
package com.albevo.player.v2.ui.publishv2;

import util.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.foundation.permission.PermissionDialog;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.bindphone.BindPhoneChecker;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.PublishMediaItem2;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.presenter.MediaSavePresenter;
import com.albevo.player.v2.ui.publishv2.presenter.MediaSaveView;
import com.albevo.player.v2.ui.publishv2.presenter.PublishUploadPresenter;
import com.albevo.player.v2.ui.publishv2.presenter.PublishView;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.navigation.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply getContentLayout, getTrackPageTitle and doPublish. The gating, progress
 * display, save feedback and tracking shared by every publish page live in this base class.
 */
public abstract class PublishBaseActivity extends BaseActivity implements View.OnClickListener, PublishView, MediaSaveView, AccountListener {

    /**
     * Keys for extras and route parameters. onMediaReady writes KEY_SUCCESS_LIST, KEY_ERROR_LIST,
     * KEY_TOPIC_ID, KEY_TRACK_NAME, KEY_FORM_PUBLISH and KEY_RECOMMEND_PUBLISH_COUNT when it
     * routes to the music page.
     */
    public final static String KEY_AUDIOS = "audios";
    public final static String KEY_HANDLE_TYPE = "handleType";    // 处理类型
    public final static String KEY_IS_TRANS_CODE = "isTransCode";  // 是否要做转码处理
    public final static String KEY_ACAPELLA_BGM_CODE = "acapellaBgmCode";
    public final static String KEY_ACAPELLA_SOUND_OFF = "acapellaSoundOff";
    public final static String KEY_TOPIC_ID = "topicId";
    public final static String KEY_H5_CALLBACK = "h5_callback";

    public final static String KEY_SUCCESS_LIST = "successList";
    public final static String KEY_ERROR_LIST = "errorList";
    public final static String KEY_ERROR_MSG = "error_msg";
    public final static String KEY_TRACK_NAME = "trackName";
    public final static String KEY_FORM_PUBLISH = "form_publish";
    public final static String KEY_FORM_PUBLISH_DRAFT = "form_publish_draft";
    public final static String KEY_RECOMMEND_PUBLISH_COUNT = "recommend_publish_count";
    public final static String KEY_DEFAULT_CITY_CODE = "default_city_code";
    public final static String KEY_DEFAULT_PROVINCE_CODE = "default_province_code";
    public final static String KEY_FROM_CUT_MUSIC = "key_from_cut_music";
    public final static String KEY_ONLY_FINISH = "only_finish";
    public final static String KEY_NEEDED_AUTO_VIDEO = "needed_auto_video";


    /**
     * Mode values for subclasses. In this class, publishMode is only read by onMediaReady, which
     * passes it to PublishHelperPresenter.getPageTitle to build the track name it forwards.
     */
    protected static final int MODE_NORMAL = 0;
    protected static final int MODE_ALBUM = 1;
    protected static final int MODE_RECORD = 2;
    protected static final int MODE_ALBUM_RECORD_STEP = 3; // 相册录像模式，递进选中情况
    protected static final int MODE_ALBUM_RECORD_SEGMENT = 4; // 相册录像模式，分段拍摄记录情况


    /**
     * State filled in by subclasses. recommendCount and topicId are forwarded by onMediaReady, and
     * whether workId is empty decides whether onMediaReady routes to the music page or posts a
     * work-success event.
     */
    protected int pageType = 0;
    protected int recommendCount;
    protected boolean autoVideo;
    protected String channelName;
    protected boolean transCode;

    protected String topicId;
    protected String workId;
    private ProgressView progressView;
    private RelativeLayout progressLayout;
    private TextView nextButton;
    private KyCheckBox agreeCheckBox;
    /**
     * Dialog body built once by initAgreement and reused by both try methods, so it is null until
     * onCreate has run initAgreement.
     */
    private SpannableStringBuilder agreeContentText;
    protected String bgmCode;
    protected String acapellaBgmCode;
    protected String soundOffMode;
    protected String cutMusicSource;
    protected int publishMode;

    /**
     * Called once every publish gate has passed. The argument is true when the attempt came from
     * the top-right menu item and false for the bottom button; onPublishResult passes its isDraft
     * flag in this same position.
     */
    protected abstract void doPublish(boolean isTopRight);

    /**
     * Remembers the source of the latest publish attempt so that onLogout can replay tryPublish
     * with the same top-right flag.
     */
    private boolean pendingPublish = false;
    /**
     * Stays null when AdviceManager has no advice model, in which case onCreate hides the feedback
     * view and onClick ignores feedback taps.
     */
    private AdviceManager2.AdviceInfo feedBackInfo;

    /**
     * Builds two spans from the same agreement name and URL. The first is a checkbox label with a
     * clickable name. The second is the body of the agreement dialog, stored in agreeContentText.
     * Both spans open the URL and log an agreement click, but with different page_title values.
     * The method also wires the checkbox so that every change is persisted.
     */
    private void initAgreement() {
        AgreementInfo agreementInfo = UserInstructionConfig.getInstance().getPublishPromise();
        // When the config has no publish agreement, a built-in name string and a fixed URL are
        // used, so the label can still be built.
        String agreeName = getString(R.string.agree_name, agreementInfo != null ? agreementInfo.getName() : getString(R.string.login_dialog_v2_tip1_5));
        String url = agreementInfo != null ? agreementInfo.getUrl() : "https://landing.example/user-release-commitment";
        agreeCheckBox.setText(new SpanUtils()
                .append(getString(R.string.publish_agree))
                .append(agreeName)
                .setClickSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      UrlRouter.open(PublishBaseActivity.this, url);
                                      HashMap<String, Object> map = new HashMap<>();
                                      map.put("page_title", getTrackPageTitle());
                                      map.put("remarks", url);
                                      TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), map);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      ds.setColor(ContextCompat.getColor(PublishBaseActivity.this, R.color.color_5480B1));
                                      ds.setUnderlineText(false);
                                      ds.setFakeBoldText(true);
                                  }
                              }
                )
                .create());
        // LinkMovementMethod is what delivers taps to the ClickableSpan. Without it, the agreement
        // name would not open the URL. The transparent highlight removes the press tint on the
        // span.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setHighlightColor(Color.TRANSPARENT);
        // Sets the initial state from the stored agreement flag; the A/B switch below then sets it
        // again.
        agreeCheckBox.setChecked(PersistentManager.getInstance().get(PublishSpPersistent.class).isUserAgreePublish());
        // Every toggle is written back to storage, but only checking the box is tracked.
        // Unchecking is saved silently.
        agreeCheckBox.setOnCheckedChangeListener(new KyCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(KyCheckBox buttonView, boolean isChecked) {
                PersistentManager.getInstance().get(PublishSpPersistent.class).setUserAgreePublish(isChecked);
                if (isChecked) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_title", getTrackPageTitle());
                    TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_dialog_checked), map);
                }
            }
        });

        // This call runs after the persisted value is applied, so the publish_instruction_checked
        // switch decides the checked state the user first sees.
        boolean abSwitchIsOn = AbSwitchManager.getInstance().isSwitchOn("publish_instruction_checked");
        agreeCheckBox.setChecked(abSwitchIsOn);

        // Dialog text for the agreement prompt. Its click logs the dialog element name as
        // page_title instead of the page's own title.
        agreeContentText = new SpanUtils()
                .append(getString(R.string.publish_agree_content))
                .append(agreeName)
                .setClickSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      UrlRouter.open(PublishBaseActivity.this, url);
                                      HashMap<String, Object> map = new HashMap<>();
                                      map.put("remarks", url);
                                      map.put("page_title", getString(R.string.track_element_publish_dialog));
                                      TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), map);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      ds.setColor(ContextCompat.getColor(PublishBaseActivity.this, R.color.color_5480B1));
                                      ds.setUnderlineText(false);
                                      ds.setFakeBoldText(true);
                                  }
                              }
                )
                .create();
    }


    /**
     * Back is swallowed while the progress overlay is visible or invisible. It only passes through
     * when the overlay is GONE or the layout has not been found yet.
     */
    @Override
    public void onBackPressed() {
        if (progressLayout == null || progressLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
        }

    }

    /**
     * Runs the gates in order: agreement, then login, then phone binding. Each failed gate starts
     * its own UI and returns without publishing.
     */
    private void tryPublish(boolean isTopRight) {
        // Stored before any gate, so even an attempt that is blocked by a gate can be replayed by
        // onLogout.
        pendingPublish = isTopRight;
        // When agreement is missing, the dialog's confirm persists the agreement, checks the box
        // and re-enters tryPublish. The login and binding gates then run without a second tap.
        if (!agreeCheckBox.isChecked()) {
            PermissionDialog permissionDialog = new PermissionDialog(this);
            permissionDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersistentManager.getInstance().get(PublishSpPersistent.class).setUserAgreePublish(true);
                    agreeCheckBox.setChecked(true);
                    tryPublish(isTopRight);
                }
            });
            permissionDialog.setContent(getString(R.string.publish_agree_tip), agreeContentText, getString(R.string.publish_agree_cancel), getString(R.string.publish_agree_sure));
            permissionDialog.show();

            // A null media list means only the page title and the dialog channel are tracked.
            trackPublishNext(null, getString(R.string.track_element_publish_dialog));
            return;
        }
        // A login type other than 1 counts as not logged in. The login route is opened and nothing
        // retries the publish from here.
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.open(this, "/login");
            return;
        }
        BindPhoneChecker bindPhoneChecker = new BindPhoneChecker(this);
        // The lambda handed to the checker routes to doPublish through onBindPublish. A true
        // result publishes at once.
        boolean isFirstBindPhone = bindPhoneChecker.check(() -> onBindPublish(isTopRight));
        // On false, the only step taken here is tracking which gate stopped the user: the login
        // page or the bind-mobile dialog.
        if (isFirstBindPhone) {
            doPublish(isTopRight);
        } else {
            if (AccountManager.getInstance2().getLoginType() != 1) {
                trackLoginPage();
            } else {
                trackPublishNext(null, getString(R.string.track_element_bind_mobile_dialog));
            }
        }

    }

    /**
     * Same agreement and binding gates as tryPublish, with two differences. There is no login gate
     * before binding. The dialog's confirm only records the agreement and checks the box, so the
     * user must tap publish again.
     */
    private void tryPublishWithCheck(boolean isTopRight) {
        pendingPublish = isTopRight;
        if (!agreeCheckBox.isChecked()) {
            PermissionDialog permissionDialog = new PermissionDialog(this);
            permissionDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersistentManager.getInstance().get(PublishSpPersistent.class).setUserAgreePublish(true);
                    agreeCheckBox.setChecked(true);
                }
            });
            permissionDialog.setContent(getString(R.string.publish_agree_tip), agreeContentText, getString(R.string.publish_agree_cancel), getString(R.string.publish_agree_sure));
            permissionDialog.show();
            trackPublishNext(null, getString(R.string.track_element_publish_dialog));
            return;
        }
        BindPhoneChecker bindPhoneChecker = new BindPhoneChecker(this);
        // The callback routes to doPublish through onLoginPublish instead of onBindPublish.
        boolean isFirstBindPhone = bindPhoneChecker.check(() -> onLoginPublish(isTopRight));
        if (isFirstBindPhone) {
            doPublish(isTopRight);
        } else {
            if (AccountManager.getInstance2().getLoginType() != 1) {
                trackLoginPage();
            } else {
                trackPublishNext(null, getString(R.string.track_element_bind_mobile_dialog));
            }
        }

    }

    /**
     * Both forwarders exist so the binding callbacks have a named target. They pass the flag
     * through to doPublish unchanged.
     */
    private void onBindPublish(boolean isTopRight) {
        doPublish(isTopRight);
    }

    private void onLoginPublish(boolean isTopRight) {
        doPublish(isTopRight);
    }

    /**
     * Failure callbacks only show the generic save-failure toast. The success callbacks below also
     * log a save event for the content type.
     */
    @Override
    public void onAtlasError() {
        ToastUtils.show(this, getString(R.string.save_fail_tip));
    }

    @Override
    public void onAtlasSaved(String outFileUrl) {
        // The toast includes the saved file path. The tracking event names the atlas save with the
        // current page title.
        ToastUtils.show(this, getString(R.string.atlas_saved_path, outFileUrl));
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", getTrackPageTitle());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_save_atlas), trackMap);
    }

    @Override
    public void onVideoSaved(String outFileUrl) {
        ToastUtils.show(this, getString(R.string.video_saved_path, outFileUrl));
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", getTrackPageTitle());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_save_video), trackMap);
    }

    @Override
    public void onAudioSaved(String outFileUrl) {
        ToastUtils.show(this, getString(R.string.audio_saved_path, outFileUrl));
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", getTrackPageTitle());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_save_audio), trackMap);
    }

    @Override
    public void onVideoSaveFailed() {
        ToastUtils.show(this, getString(R.string.save_fail_tip));
    }

    @Override
    public void onAudioSaveFailed() {
        ToastUtils.show(this, getString(R.string.save_fail_tip));
    }

    /**
     * Final step of a successful upload. It hides the overlay, either routes to the music page or
     * announces the edited work, re-enables publishing and closes this screen.
     */
    @Override
    public void onMediaReady(ArrayList<MusicItem> musics, ArrayList<PublishMediaMulModel> errorList) {
        hideProgress();
        // An empty workId means a new publish: route to the music page with the successful and
        // failed items. Otherwise the result is posted on the LiveMirror bus under
        // publish_work_success, carrying only the work id.
        if (StringUtils.isEmpty(workId)) {
            RouteBuilder routeBuilder = new RouteBuilder(this, "/music");
            // NEW_TASK with CLEAR_TOP is set so that, when the music page is already on the stack,
            // the activities above it are cleared.
            routeBuilder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            routeBuilder.withList(KEY_SUCCESS_LIST, musics);
            routeBuilder.withList(KEY_ERROR_LIST, errorList);
            routeBuilder.withString(KEY_TOPIC_ID, topicId);
            routeBuilder.withString(KEY_TRACK_NAME, PublishHelperPresenter.getPageTitle(publishMode));
            routeBuilder.withBoolean(KEY_FORM_PUBLISH, true);
            routeBuilder.withInt(KEY_RECOMMEND_PUBLISH_COUNT, recommendCount);
            UrlRouter.route(routeBuilder);
        } else {
            PublishWorkResult result = new PublishWorkResult();
            result.setWorkId(workId);
            LiveMirror.getInstance().post("publish_work_success", result);
        }
        // The button is re-enabled before finish so that its state and the menu are consistent if
        // the activity lingers.
        enablePublishButton();
        finish();

    }

    @Override
    public void showChannelList(List<PublishMediaItem2> channels) {

    }

    /**
     * Reports only the first rejected item. A blank title, after trimming, gets the empty-title
     * toast. Anything else is reported as a file that is too large, naming its title.
     */
    @Override
    public void showMediaList(List<PublishMediaMulModel> illegalPublishMediaMulModels) {
        hideProgress();
        enablePublishButton();
        // The list must be non-empty, because get(0) throws on an empty list.
        PublishMediaMulModel illegalPublishMediaMulModel = illegalPublishMediaMulModels.get(0);
        if (StringUtils.isEmpty(illegalPublishMediaMulModel.getEditTitle().trim())) {
            ToastUtils.show(this, getString(R.string.publish_work_title_is_not_empty));
        } else {
            ToastUtils.show(this, getString(R.string.publish_work_file_size_too_big, illegalPublishMediaMulModel.getEditTitle()));
        }

    }

    /**
     * Posted to the UI thread because the presenter may report from a worker. The shown value is
     * capped at 95, so an index of 120 displays 95 and the overlay never claims completion before
     * onMediaReady.
     */
    @Override
    public void showUploadIndex(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(getString(R.string.upload_progress, Math.min(index, 95)));
            }
        });
    }

    @Override
    public void updateProgress(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is capped at 95 and then truncated, so 97.6 shows 95 and 42.9 shows 42.
                showProgress(getString(R.string.handle_file_progress, (int) Math.min(progress, 95)));
            }
        });
    }

    @Override
    public void onConvertProgress(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Here progress is a fraction. It is scaled and truncated without a cap, so 0.427
                // shows 42.
                showProgress(getString(R.string.handle_file_progress, (int) (progress * 100)));
            }
        });
    }

    /**
     * Conversion failure hides the overlay but leaves the publish button state as it is.
     */
    @Override
    public void onConvertFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                ToastUtils.show(PublishBaseActivity.this, getString(R.string.save_fail_tip));
            }
        });
    }

    /**
     * Runs directly, without runOnUiThread, so callers must already be on the main thread.
     * finishPublish calls it from a dialog callback.
     */
    @Override
    public void onUploadStarted() {
        showProgress(getString(R.string.uploading));
        disablePublishButton();
    }

    @Override
    public void onPublishSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                enablePublishButton();
            }
        });

    }

    /**
     * A logout replays the last publish attempt through all gates, so the login gate is reached
     * again with the same top-right flag.
     */
    @Override
    public void onLogout() {
        tryPublish(pendingPublish);
    }

    @Override
    public void onLogin() {

    }

    /** Like the other publish pages, nothing here is loaded remotely, so retry has nothing to redo. */
    @Override
    public void reload() {
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSessionEnd(boolean isDestroy) {

    }

    /**
     * Despite the name, no dialog is shown. The upload error is only tracked with the page title,
     * content type and reason.
     */
    @Override
    public void showErrorDialog(String contentType, String reason) {
        PublishTrackUtils.trackUploadError(getTrackPageTitle(), contentType, reason);
    }

    /**
     * Hides the overlay and asks about an oversized upload. The onCancel callback shows the
     * uploading state and restarts loading through the upload presenter, while onConfirm only
     * re-enables publishing.
     */
    @Override
    public void finishPublish() {
        hideProgress();
        AskDialog askDialog = new AskDialog(PublishBaseActivity.this);
        askDialog.show();
        askDialog.setData(
                getString(R.string.publish_file_size_to_big_tip),
                getString(R.string.dialog_cancel),
                getString(R.string.publish_go_on), false);
        askDialog.setActionListener(new AskDialog.ActionListener() {
            @Override
            public void onCancel() {
                onUploadStarted();
                getPresenter(PublishUploadPresenter.class)
                        .startTypeLoading();
            }

            @Override
            public void onConfirm() {
                enablePublishButton();
            }
        });
    }

    /**
     * A null tip shows the progress view without text.
     */
    @Override
    public void showLoading() {
        showProgress(null);
    }

    /**
     * Ending the loading state is always treated as a token failure here: the overlay is hidden,
     * publishing is re-enabled and a token error toast is shown.
     */
    @Override
    public void dismissLoading() {
        hideProgress();
        enablePublishButton();
        ToastUtils.show(this, getString(R.string.publish_work_token_error));

    }

    /**
     * After the presenter reports a result, control returns to the subclass. Its isDraft flag is
     * handed to doPublish in the position of the top-right flag.
     */
    @Override
    public void onPublishResult(boolean isDraft, String outFileUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                doPublish(isDraft);
            }
        });
    }

    /**
     * An empty or null message falls back to the generic upload failure text. The overlay and
     * button are reset first.
     */
    @Override
    public void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                enablePublishButton();
                ToastUtils.show(PublishBaseActivity.this, StringUtils.isEmpty(message) ? getString(R.string.upload_fail_tip) : message);
            }
        });
    }

    /**
     * The MP4 result reuses the audio save path string and the audio save tracking event.
     */
    @Override
    public void onMp4Saved(String outFilePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                ToastUtils.show(PublishBaseActivity.this, getString(R.string.audio_saved_path, outFilePath));
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", getTrackPageTitle());
                TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_save_audio), trackMap);
            }
        });
    }

    /**
     * Removes the title bar shadow after the base class applies its own elevation, so a later base
     * reset cannot bring it back.
     */
    @Override
    protected void resetTitleElevation() {
        super.resetTitleElevation();
        if (titleView != null) {
            titleView.setElevation(0f);
        }
    }

    /**
     * Delegates title loading to the upload presenter that createPresenters registered.
     */
    protected void showTitles(List<String> titles) {
        getPresenter(PublishUploadPresenter.class)
                .loadTitles(titles);
    }

    /**
     * getPresenter(PublishUploadPresenter.class) in finishPublish and showTitles resolves to the
     * instance created here, so removing it from this array would break those calls.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new PublishUploadPresenter(this),
                new MediaSavePresenter(this),
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_base;
    }

    /**
     * Order matters here. The subclass layout is inflated into the content container before any
     * lookup, the views are assigned before initAgreement uses agreeCheckBox, and the account
     * listener is added last, paired with its removal in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(getContentLayout(), findViewById(com.igexin.hwp.R.id.content_layout), true);
        TextView feedBackView = findViewById(R.id.feedBack);
        // Feedback info is read only when an advice model exists. The view is shown with a prefix
        // and an underlined, coloured link text only when that text is non-empty.
        if (AdviceManager.getInstance().getAdviceModel() != null) {
            feedBackInfo = AdviceManager.getInstance().getAdviceModel().getFeedBackInfo();
        }
        if (feedBackInfo != null && StringUtils.isNotEmpty(feedBackInfo.getText())) {
            SpanUtils.with(feedBackView)
                    .append(feedBackInfo.getPrefixText())
                    .append(feedBackInfo.getText())
                    .setForegroundColor(ContextCompat.getColor(this, R.color.feedback_num_tip))
                    .setUnderline()
                    .create();
            feedBackView.setOnClickListener(this);
        } else {
            feedBackView.setVisibility(View.GONE);
        }

        // Until these assignments run, showProgress, hideProgress and onBackPressed see null views
        // and skip them through their null checks.
        progressLayout = findViewById(R.id.rl_progress_layout);
        progressView = findViewById(R.id.progress_view);
        nextButton = findViewById(R.id.bottomNext);
        nextButton.setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.cb_agree);
        initAgreement();
        AccountManager.getInstance2().addAccountListener(this);

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.post_music_page_title);
    }

    protected abstract int getContentLayout();

    public abstract String getTrackPageTitle();

    /**
     * The menu exists only while the next button is enabled. This relies on nextButton having been
     * assigned in onCreate before the menu is built.
     */
    @Override
    protected int getMenuResId() {
        return nextButton.isEnabled() ? R.menu.menu_publish : 0;
    }

    /**
     * Restyles the first item of menu_publish as bold, red text at 16 units, which assumes the
     * menu has at least one item. When publishing is disabled, the default menu handling runs
     * instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
            MenuItem menuItem = menu.getItem(0);
            // 更改颜色
            SpanUtils mSpannables = new SpanUtils();
            mSpannables.append(menuItem.getTitle())
                    .setBold()
                    .setForegroundColor(getResources().getColor(R.color.color_FFFF2B3D))
                    .setFontSize(16, true);
            menuItem.setTitle(mSpannables.create());
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance2().removeAccountListener(this);
    }

    /**
     * The bottom button starts a non-top-right publish. Feedback taps go to LinkOpener with the
     * text and URL, and nothing happens if feedBackInfo is null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottomNext) {
            tryPublish(false);
        } else if (id == R.id.feedBack) {
            if (feedBackInfo != null) {
                LinkOpener.copyOrOpenLink(this, feedBackInfo.getText(), feedBackInfo.getUrl());
            }
        }
    }

    /**
     * The publish menu item is the top-right path, so it passes true and consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_publish) {
            tryPublish(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Invalidating the options menu makes getMenuResId run again, so the top-right item appears or
     * disappears along with the button's enabled state.
     */
    protected void enablePublishButton() {
        nextButton.setEnabled(true);
        supportInvalidateOptionsMenu();
    }

    protected void disablePublishButton() {
        nextButton.setEnabled(false);
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Both views are null-checked so that progress callbacks arriving before onCreate finishes do
     * nothing instead of throwing.
     */
    @Override
    public void showProgress(String tip) {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (progressView != null) {
            progressView.showWithTip(tip);
        }
    }

    @Override
    public void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.hide();
        }
    }


    /**
     * Passes an empty channel, so the channel key is left out and only the media counts, page
     * title and source id are tracked.
     */
    protected void trackPublishMedia(List<PublishMediaMulModel> publishMediaMulModels) {
        trackPublishNext(publishMediaMulModels, "");
    }

    /**
     * Logs the login-page channel only when the login type is not 1, the same test tryPublish uses
     * for being logged out.
     */
    protected void trackLoginPage() {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            trackPublishNext(null, getString(R.string.track_login_page));
        }
    }

    /**
     * The channel is added only when non-empty. With a media list, types 0, 1 and 2 are counted as
     * audio, video and image; any other type is ignored. For example, two audios and one image
     * format the remarks with 2, 0 and 1. A null list leaves the remarks out entirely.
     */
    protected void trackPublishNext(List<PublishMediaMulModel> publishMediaMulModels, String channel) {
        HashMap<String, Object> trackMap = new HashMap<>();
        if (StringUtils.isNotEmpty(channel)) {
            trackMap.put("channel", channel);
        }
        trackMap.put("page_title", getTrackPageTitle());
        if (publishMediaMulModels != null) {
            int audionCount = 0;
            int videoCount = 0;
            int imageCount = 0;
            for (PublishMediaMulModel publishMediaMulModel : publishMediaMulModels) {
                int type = publishMediaMulModel.getMediaInfo().getType();
                if (type == 0) {
                    audionCount++;
                } else if (type == 1) {
                    videoCount++;
                } else if (type == 2) {
                    imageCount++;
                }
            }
            String description = getString(R.string.track_remarks_publish_next, audionCount, videoCount, imageCount);
            trackMap.put("remarks", description);
        }
        trackMap.put("music_id", PublishTrackUtils.getPublishSourceId());
        TrackHelper.trackElementWithParams(AppContext2.getInstance().getString(R.string.track_element_publish_next), trackMap);
    }
}
