/*
 * Offers four uses for one track taken from the arguments: phone ringtone, SMS notification sound,
 * alarm sound, or colour ring. Each of the first three asks for storage permissions, then checks
 * system-settings write access. It then uses the cached file at musicUrl or downloads the track
 * through RingtoneHelper, and closes the dialog once that attempt finishes. The colour-ring option
 * instead passes the track title to the MediaListModel presenter. The RetrofitClient callbacks
 * showContent and showError then open the colour-ring page or report an error. Finished actions
 * are recorded through trackElement with element names that initViews loads.
 */
package com.albevo.player.dialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.manager.RingtoneHelper;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.HashMap;

import util.StringUtils;

/**
 * 设置铃声弹窗
 */
public class AlarmFragment extends BaseDialogFragment implements RetrofitClient {
    /**
     * Key under which showError puts the colour-ring element name in the bundle it hands to
     * resultListener.
     */
    public static final String ELEMENT_NAME = "elementName";

    private View rootView;

    View closeView;
    GridLayout gridLayout;

    /**
     * Read from the "music" argument. For a track from the cached list it is used as a local file
     * path; otherwise it is passed to RingtoneHelper to download.
     */
    private String musicUrl;
    private FeedItemWrapper musicData;
    private TrackInfo trackData;
    /**
     * Tracking element names resolved from string resources in initViews. trackElement is called
     * with whichever one matches the action that finished.
     */
    private String phoneElementName;
    private String smsElementName;
    private String clockElementName;
    private String colorRingElementName;
    /**
     * Fallback toast text that showError uses when the error message is null or empty.
     */
    private String colorRingErrorTip;


    /**
     * RetrofitClient callback: converts the url with ColorRingUtils.buildColorRingUrl, opens it,
     * records the colour-ring element and closes the dialog. dismissAllowingStateLoss lets it
     * close even after the host's state has been saved.
     */
    @Override
    public void showContent(String url) {
        ColorRingUtils.openColorRing(getContext(), ColorRingUtils.buildColorRingUrl(url));
        trackElement(colorRingElementName);
        dismissAllowingStateLoss();
    }

    /**
     * Each option gets column and row weight 1, so the options share the grid width evenly, with
     * 30dp above and below each one. An option fills its column and its label the option's width,
     * so a label keeps room past its last letter. The added view is returned so the caller can
     * attach its click listener.
     */
    private View addOption(int icon, String name) {
        IconNameView iconNameView = new IconNameView(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
        );

        params.topMargin = ScreenUtils.dpToPx(30.0f);
        params.bottomMargin = ScreenUtils.dpToPx(30.0f);
        params.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL);
        gridLayout.addView(iconNameView, params);
        iconNameView.setIcon(icon);
        iconNameView.setName(name);
        return iconNameView;
    }

    /**
     * Returns true only when a context exists and the app may write system settings, which Android
     * M and later require for changing default sounds. Otherwise it opens the system screen for
     * this package and returns false, so the caller stops and the sound is not set in this pass;
     * the user has to tap the option again after granting access. A missing settings screen is
     * reported with a toast.
     */
    private boolean checkWriteSettings(Context context) {

        if (null == context) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // Needed because the context passed in is not necessarily an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showRes(context, R.string.can_not_write_setting);
            }

            return false;
        }

        return true;
    }

    /**
     * Requests write and read external storage through PermissionActivity, with a custom title
     * only for the write permission and the option's label as remarks. The three request methods
     * differ only in that label and in the setter called on grant.
     */
    private void requestPhonePermission(View v) {
        HashMap<String, CharSequence> permissionTitles = new HashMap<>();
        // When the fragment is detached, the title map stays empty and the request goes ahead
        // without a custom title.
        if (null != getContext()) {
            permissionTitles.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getString(R.string.permission_set_ring_write_external_storage));
        }

        PermissionActivity.request(getContext(), PermissionActivity.PermissionRequest.of(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .setPermissionTitles(permissionTitles)
                .setRemarks(getString(R.string.alarm_set_phone))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        if (null != getContext()) {
                            ToastUtils.showRes(getContext(), R.string.request_permission_deny);
                        }
                    }

                    @Override
                    public void onGranted() {
                        // Storage permission alone is not enough: without system-settings write
                        // access the sound is left unchanged.
                        if (!checkWriteSettings(getContext())) {
                            return;
                        }

                        setPhoneRing();
                    }
                }));
    }

    private void requestSmsPermission(View v) {
        HashMap<String, CharSequence> permissionTitles = new HashMap<>();
        if (null != getContext()) {
            permissionTitles.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getString(R.string.permission_set_ring_write_external_storage));
        }

        PermissionActivity.request(getContext(), PermissionActivity.PermissionRequest.of(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .setPermissionTitles(permissionTitles)
                .setRemarks(getString(R.string.alarm_set_sms))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        if (null != getContext()) {
                            ToastUtils.showRes(getContext(), R.string.request_permission_deny);
                        }
                    }

                    @Override
                    public void onGranted() {
                        if (!checkWriteSettings(getContext())) {
                            return;
                        }

                        setSmsRing();
                    }
                }));
    }

    private void requestClockPermission(View v) {
        HashMap<String, CharSequence> permissionTitles = new HashMap<>();
        if (null != getContext()) {
            permissionTitles.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getString(R.string.permission_set_ring_write_external_storage));
        }

        PermissionActivity.request(getContext(), PermissionActivity.PermissionRequest.of(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .setPermissionTitles(permissionTitles)
                .setRemarks(getString(R.string.alarm_set_clock))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        if (null != getContext()) {
                            ToastUtils.showRes(getContext(), R.string.request_permission_deny);
                        }
                    }

                    @Override
                    public void onGranted() {
                        if (!checkWriteSettings(getContext())) {
                            return;
                        }

                        setClockRing();
                    }
                }));
    }

    /**
     * Local and draft-box tracks are refused with a toast before any request is made. A null
     * musicData, which happens when there were no arguments, makes the click do nothing.
     */
    private void onColorRingClick(View v) {
        if (null == musicData) {
            return;
        }

        if (musicData.getFeedModel().isLocal()) {
            ToastUtils.showRes(getContext(), R.string.local_music_operation);
            return;
        }

        if (musicData.getFeedModel().isDraftBox()) {
            ToastUtils.showRes(getContext(), R.string.local_publish_music_operation);
            return;
        }

        getPresenter(MediaListModel.class).requestColorRing(musicData.getFeedModel().getTitle());
    }

    /**
     * Sets the alarm sound. For a cached track, the file at musicUrl is applied directly and
     * tracked only if it exists, and the dialog closes either way. Otherwise RingtoneHelper
     * downloads and applies the file asynchronously. The callback tracks on a true result, shows
     * the download-error toast on false, then closes the dialog.
     */
    private void setClockRing() {
        if (musicData.getFeedModel().isFromCachedList()) {
            // 已缓存文件，直接使用本地文件
            File file = new File(musicUrl);
            if (file.exists()) {
                RingtoneHelper.setAsAlarm(getContext(), file);

                trackElement(clockElementName);
            } else {
                ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
            }
            dismissAllowingStateLoss();
        } else {
            RingtoneHelper.downloadAlarm(getContext(), musicUrl, result -> {
                // The callback may arrive after the fragment is gone, so it returns early when
                // isAlive() is false. getString and dismissal need an attached fragment.
                if (!isAlive()) {
                    return;
                }
                if (result) {
                    trackElement(clockElementName);
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
                }
                dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Same flow as setClockRing, but applied as the notification sound and tracked with
     * smsElementName.
     */
    private void setSmsRing() {
        if (musicData.getFeedModel().isFromCachedList()) {
            // 已缓存文件，直接使用本地文件
            File file = new File(musicUrl);
            if (file.exists()) {
                RingtoneHelper.setAsNotification(getContext(), file);

                trackElement(smsElementName);
            } else {
                ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
            }
            dismissAllowingStateLoss();
        } else {
            RingtoneHelper.downloadNotification(getContext(), musicUrl, result -> {
                if (!isAlive()) {
                    return;
                }
                if (result) {
                    trackElement(smsElementName);
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
                }
                dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Same flow as setClockRing, but applied as the phone ringtone and tracked with
     * phoneElementName.
     */
    private void setPhoneRing() {
        if (musicData.getFeedModel().isFromCachedList()) {
            // 已缓存文件，直接使用本地文件
            File file = new File(musicUrl);
            if (file.exists()) {
                RingtoneHelper.setAsRingtone(getContext(), file);

                trackElement(phoneElementName);
            } else {
                ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
            }
            dismissAllowingStateLoss();
        } else {
            RingtoneHelper.downloadRingtone(getContext(), musicUrl, result -> {
                if (!isAlive()) {
                    return;
                }
                if (result) {
                    trackElement(phoneElementName);
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.alarm_download_error));
                }
                dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Runs from onViewCreated, so rootView is already set. The grid is cleared before the options
     * are added, so it ends up holding exactly the four options added here, in the order phone,
     * SMS, clock, colour ring.
     */
    protected void initViews() {
        closeView = rootView.findViewById(R.id.v_cancel);
        closeView.setOnClickListener(this::onCancel);
        gridLayout = rootView.findViewById(R.id.v_grid);
        gridLayout.removeAllViews();

        Bundle bundle = getArguments();
        // Without arguments, musicUrl, musicData and trackData stay null, but the element names
        // below are still loaded.
        if (bundle != null) {
            musicUrl = bundle.getString("music");
            musicData = (FeedItemWrapper) bundle.getSerializable("originData");
            trackData = new TrackInfo();
            trackData.setChannel(bundle.getString("channel"));
            trackData.setPageTitle(bundle.getString("page_title"));
            trackData.setReferrer(bundle.getString("referrer"));
            trackData.setUrl(bundle.getString("current_url"));
        }
        // getString needs an attached fragment, which holds from onViewCreated onward.
        phoneElementName = getString(R.string.track_element_alarm_set_phone);
        smsElementName = getString(R.string.track_element_alarm_set_sms);
        clockElementName = getString(R.string.track_element_alarm_set_clock);
        colorRingElementName = getString(R.string.track_element_alarm_set_color_ring);
        colorRingErrorTip = getString(R.string.get_color_ring_info_error_tip);

        addOption(R.drawable.icon_alarm_phone, getString(R.string.alarm_set_phone))
                .setOnClickListener(this::requestPhonePermission);
        addOption(R.drawable.icon_alarm_sms, getString(R.string.alarm_set_sms))
                .setOnClickListener(this::requestSmsPermission);
        addOption(R.drawable.icon_alarm_clock, getString(R.string.alarm_set_clock))
                .setOnClickListener(this::requestClockPermission);
        addOption(R.drawable.icon_alarm_color_ring, getString(R.string.alarm_set_color_ring))
                .setOnClickListener(this::onColorRingClick);
    }

    /**
     * Reads the page title, channel and track back from the arguments rather than from the fields,
     * builds the parameter map and sends it under the given element name. remarks is always empty,
     * pv_id is empty when the wrapper has no extra, and music_id takes the value of getAbTest().
     * Without arguments nothing is sent.
     */
    void trackElement(String elementName) {
        if (null == getArguments()) {
            return;
        }
        String pageTitle = getArguments().getString("page_title");
        String channel = getArguments().getString("channel");
        FeedItemWrapper dataItem = (FeedItemWrapper) (getArguments().getSerializable("originData"));
        MusicItem feedModel = dataItem.getFeedModel();
        String userId = feedModel.getUserID();
        String code = feedModel.getCode();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", pageTitle);
        params.put("channel", channel);
        params.put("remarks", "");
        params.put("music_user_id", userId);
        params.put("music_code", code);
        params.put("pv_id", dataItem.getExtra() == null ? "" : dataItem.getExtra().getPvId());
        params.put("music_id", feedModel.getAbTest());
        TrackHelper.trackElementWithParams(elementName, params);
    }

    /**
     * Uses the base class's view when it returns one, otherwise inflates fragment_share. initViews
     * later looks up its views under this root.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_share, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * RetrofitClient error callback. A null or empty message falls back to colorRingErrorTip. It
     * then passes the colour-ring element name to resultListener under ELEMENT_NAME, records that
     * element and closes the dialog.
     */
    @Override
    public void showError(String errorMessage) {
        if (StringUtils.isEmpty(errorMessage)) {
            errorMessage = colorRingErrorTip;
        }
        ToastUtils.showText(getContext(), errorMessage);
        Bundle bundle = new Bundle();
        bundle.putString(AlarmFragment.ELEMENT_NAME, colorRingElementName);
        resultListener.onResult(bundle);
        trackElement(colorRingElementName);
        dismissAllowingStateLoss();
    }

    /**
     * 取消按钮事件
     */
    private void onCancel(View view) {
        dismissAllowingStateLoss();
    }


    @Override
    protected String getPageName() {
        return "AlarmFragment";
    }

    /**
     * Supplies the MediaListModel instance that onColorRingClick fetches with
     * getPresenter(MediaListModel.class).
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MediaListModel(this)
        };
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
