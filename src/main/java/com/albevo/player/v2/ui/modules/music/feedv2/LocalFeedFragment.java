/*
 * Local-channel feed fragment that also resolves the user's city and reacts when the province
 * changes. A location request starts the first time the page is visible outside anonymity mode,
 * when anonymity mode ends while the page is visible, and on return from app settings.
 * LocationFeedPresenter fetches the city and calls onCityResolved. A different province prompts
 * the user to switch or keep. Switching posts update_user_location, which this fragment observes
 * to resume the local policy and reload via onRetry2.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import util.StringUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.dialog.AgreementDialog2;
import com.albevo.player.dialog.LocationDialog;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.persistent.sp.LocationSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;

public class LocalFeedFragment extends FeedFragment implements LocationFeedView {

    private static final String TAG11 = "LocalFeedFragmentV2";
    /**
     * Identifies the return from the app details settings screen in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTINGS = 802;
    /**
     * Set after the first automatic request so later visibility changes do not request again;
     * nothing sets it back to false.
     */
    private boolean hasAutoRequested = false;


    /**
     * Stores the arguments under the keys channel, defaultChannel, autoPlay and localFirst;
     * subChannelId goes under defaultChannel.
     */
    public static LocalFeedFragment newInstance(String channelId,
                                                String subChannelId,
                                                int autoPlay,
                                                boolean localFirst) {
        LocalFeedFragment fragment = new LocalFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channelId);
        bundle.putString("defaultChannel", subChannelId);
        bundle.putInt("autoPlay", autoPlay);
        bundle.putBoolean("localFirst", localFirst);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void showLocationPermissionDialog() {
        Logger.d(TAG11, "=====openPermissionsDialog");
        LocationDialog dialog = LocationDialog.newInstance();
        dialog.setOnActionListener(new LocationDialog.LocationDialogListener() {
            @Override
            public void onOpenClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
                intent.setData(uri);

                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", getString(R.string.track_page_title_extra_location_dialog));
                TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_extra_location_dialog_open), trackMap);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCloseClick() {
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", getString(R.string.track_page_title_extra_location_dialog));
                TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_extra_location_dialog_close), trackMap);
            }
        });
        dialog.show(getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", channelId);
        map.put("channel", subChannelId);
        TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_extra_location_dialog), map);
    }

    /**
     * Returns without requesting when the page is not ready; this method does not retry.
     */
    private void checkAndLocate() {
        if (!isPageReady())
            return;
        LocationFeedPresenter feedPresenter = getPresenter(LocationFeedPresenter.class);
        feedPresenter.requestCity();
    }

    /**
     * There are three outcomes. If both the province and city codes are empty, the response is
     * ignored. If a current city exists in another province, a dialog appears unless that province
     * was already declined. Otherwise, when there is no current city or the province matches, the
     * response is saved as the map city. Example: current province A and response B with declined
     * A shows the dialog; with declined B nothing happens.
     */
    @Override
    public void onCityResolved(CityModel response) {

        if (StringUtils.isEmpty(response.getProvinceCode()) && StringUtils.isEmpty(response.getCityCode())) {
            return;
        }
        CityModel currentCity = CityLocationManager.getInstance().getCurrentCity();
        if (currentCity != null && !StringUtils.equals(currentCity.getProvinceCode(), response.getProvinceCode())) {
            if (!StringUtils.equals(CityLocationManager.getInstance().getDiffLocation(), response.getProvinceCode())) {
                // Both actions capture the resolved response, so a button pressed later acts on
                // this response.
                AgreementDialog2 dialog = new AgreementDialog2(getContext(),
                    view -> keepCurrentCity(response, view),
                    view -> changeCityConfirmed(response, view));
                String provinceName = response.getProvince();
                dialog.setTexts(getString(R.string.local_change_area_title, provinceName),
                    getString(R.string.local_change_area_desc, provinceName, provinceName),
                    getString(R.string.dialog_cancel), getString(R.string.local_location_change));
                dialog.show();
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", channelId);
                map.put("channel", subChannelId);
                // remarks records the move as old province:new province.
                map.put("remarks", currentCity.getProvince() + ":" + provinceName);

                TrackHelper.trackElementWithParams(getString(R.string.track_element_name_change_location_dialog), map);
            }
        } else {
            // The map city is written both to storage and to the in-memory holder so
            // getCurrentCity sees it at once.
            PersistentManager.getInstance().get(LocationSpPersistent.class).setMapLocation(response);
            CityLocationManager.getInstance().setMapCity(response);

        }
    }

    /**
     * The selected city outranks the map and IP cities in getCurrentCity. Posting
     * update_user_location reaches this fragment's own observer, which reloads the feed.
     */
    private void changeCityConfirmed(CityModel response, View view) {
        CityLocationManager.getInstance().setSelectedCity(response);
        PersistentManager.getInstance().get(LocationSpPersistent.class).setSelectedLocation(response);
        LiveMirror.getInstance().post("update_user_location", response);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", getString(R.string.track_page_title_change_location_dialog));
        map.put("channel", subChannelId);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_name_change_location_sure), map);
    }

    /**
     * Records the declined province in memory and in storage so onCityResolved stops asking about
     * it; the current city is not changed.
     */
    private static void keepCurrentCity(CityModel cityModel, View v) {
        CityLocationManager.getInstance().setDiffLocation(cityModel.getProvinceCode());
        PersistentManager.getInstance().get(LocationSpPersistent.class).setDiffLocation(cityModel.getProvinceCode());
    }

    /**
     * The posted model is not read. When no FeedPresenter is found, only onRetry2 runs.
     */
    private void onLocationUpdated(CityModel model) {
        FeedPresenter feedPresenter = getPresenter(FeedPresenter.class);
        if (feedPresenter != null) {
            feedPresenter.resumeLocalPolicy();
        }
        onRetry2();
    }
    @Override
    protected MvpPresenter[] createPresenters() {
        // Both presenters get this fragment as their view. checkAndLocate and onLocationUpdated
        // look them up by class.
        return new MvpPresenter[] {
            new FeedPresenter(this, getContext()),
             new LocationFeedPresenter(getContext(), this)
        };
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen triggers a new check, whatever resultCode is.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            requestLocationCheck();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveMirror.getInstance().observe(this, "update_user_location",
            CityModel.class, model -> onLocationUpdated(model));

        // 退出匿名模式时请求位置
        LiveMirror.getInstance().observe(this, "anonymity_mode_to_normal_mode",
            Boolean.class, result -> {
                // 当从匿名模式切换到正常模式时，且当前页面可见
                if (isPageVisible() && !AnonymityIdManager.getInstance().isEnabled()) {
                    // Marking the auto request here keeps onUserVisibleChanged from requesting a
                    // second time.
                    requestLocationCheck();
                    hasAutoRequested = true;
                }
            });
    }

    /**
     * super is called only when the page becomes visible, so the hidden transition never reaches
     * the base class from here.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisible, boolean isFirstVisible) {
        // 当页面可见且未自动获取过位置时
        if (isVisible && !hasAutoRequested && !AnonymityIdManager.getInstance().isEnabled()) {
            requestLocationCheck();
            hasAutoRequested = true;
        }

        // 调用父类方法处理其他逻辑
        if (isVisible) {
            super.onUserVisibleChanged(true, isFirstVisible);
        }
    }

    /**
     * This is the single entry used by the visibility, anonymity and settings paths.
     */
    private void requestLocationCheck() {
        checkAndLocate();
    }
}
