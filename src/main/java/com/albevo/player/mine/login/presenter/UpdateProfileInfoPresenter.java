/*
 * Saves edited profile fields and the avatar through the profile service and reports each outcome
 * to a TextFieldView. Birthday, region and gender follow one path: a static save method sends a
 * map holding only that field's keys, then a saved handler echoes the caller's values to the view,
 * or an error handler passes on the error message. The avatar takes two steps: changeAvatar starts
 * the upload with a callback, and only a String result from that callback starts updateAvatar,
 * which stores the URL and reports it. loadLocation hands the user's location, or null on failure,
 * to a ModelCallback the caller supplies.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.mine.profile.business.model.FansList;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ModelCallback;
import profile.TextFieldView;

import java.util.HashMap;

/**
 * Presenter for editing profile fields. Each field goes to editProfile as a small map. The
 * avatar is uploaded first and its URL is saved afterwards.
 */
public class UpdateProfileInfoPresenter extends MvpPresenter {
    private TextFieldView view;
    /**
     * Holds the callback of the latest avatar upload; each uploadAvatarFile call replaces it.
     */
    private OssUploader.KeyUploadCallback uploadListener;

    public UpdateProfileInfoPresenter(TextFieldView updateProfileInfoActivityView) {
        this.view = updateProfileInfoActivityView;
    }

    /**
     * Second avatar step, reached only from the upload callback through the main handler. The view
     * receives whatever value the service's updateAvatar returns, not necessarily the url passed
     * in.
     */
    private void updateAvatar(String url) {
        workflow()
                .task(() -> saveAvatar(url))
                .then(o -> onAvatarSaved(o))
                .onError(e -> onAvatarError(e))
                .apply();
    }

    private static Object saveBirthday(String birthday) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("birthday", birthday);
        DomainFacade.getInstance().business()
                .getProfileService()
                .updateProfileParams(map);
        return null;
    }

    private static Object saveRegion(String province, String city) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        DomainFacade.getInstance().business()
                .getProfileService()
                .updateProfileParams(map);
        return null;
    }

    private static Object saveGender(String gender) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gender", gender);
        DomainFacade.getInstance().business()
                .getProfileService()
                .updateProfileParams(map);
        return null;
    }

    private boolean onUploadError(Throwable error) {
        error.printStackTrace();
        view.onAvatarError(error);
        return false;
    }

    /**
     * Returns null at once, because the upload result arrives later through the callback. For that
     * reason changeAvatar sets no then stage, and its onError only covers failures thrown while
     * starting the upload.
     */
    private Object uploadAvatarFile(String path) {
        uploadListener = new OssUploader.KeyUploadCallback() {

            @Override
            public void onProgress(long currentSize, long totalSize, int progress) {

            }

            @Override
            public void onSuccess(Object data) {
                // A non-string result is reported straight to the view without posting to the main
                // handler, unlike the success and failure paths.
                if (data instanceof String) {
                    MainHandler.mainHandler.post(() -> reportSuccess(data));
                } else {
                    view.onAvatarError(new IllegalStateException("HttpFileManager should callback a string"));
                }
            }

            @Override
            public void onKeyReady(String objectKey) {

            }

            @Override
            public void onFailure(String clientError, String serverError) {
                // Both messages are joined with a space into one Exception, so "timeout" and a
                // null server message give "timeout null".
                Exception e = new Exception(clientError + " " + serverError);
                MainHandler.mainHandler.post(() -> reportError(e));
            }

            private void reportSuccess(Object data) {
                updateAvatar((String) data);
            }

            private void reportError(Exception e) {
                view.onAvatarError(e);
            }
        };

        DomainFacade.getInstance().business()
                .getProfileService()
                .uploadAvatar(path, uploadListener);
        return null;
    }

    public void loadLocation(ModelCallback listener) {
        workflow().task(() -> fetchLocation())
                .then(o -> onLocationLoaded(listener, o))
                .onError(e -> onLocationError(listener, e))
                .apply();
    }

    /**
     * age comes from the caller and is passed to the view unchanged once the birthday is saved;
     * only the birthday is sent to the service.
     */
    public void updateBirthday(String birthday, int age) {
        workflow().task(() -> saveBirthday(birthday))
                .then(o -> onBirthdaySaved(birthday, age, o))
                .onError(e -> onBirthdayError(e))
                .apply();
    }

    /**
     * Both province and city are saved, but only city is reported back, through onCityChanged.
     */
    public void updateRegion(String province, String city) {
        workflow().task(() -> saveRegion(province, city))
                .then(o -> onRegionSaved(city, o))
                .onError(e -> onRegionError(e))
                .apply();
    }

    public void updateGender(String sex) {
        workflow().task(() -> saveGender(sex))
                .then(o -> onGenderSaved(sex, o))
                .onError(e -> onGenderError(e))
                .apply();
    }

    /**
     * Tells the view the upload has started before the task runs, so the view gets
     * onAvatarUploading even if starting the upload fails.
     */
    public void changeAvatar(String imgPath) {
        view.onAvatarUploading();
        workflow()
                .task(() -> uploadAvatarFile(imgPath))
                .onError(e -> onUploadError(e))
                .apply();
    }

    private static String saveAvatar(String url) {
        return DomainFacade.getInstance().business()
                .getProfileService()
                .updateAvatar(url);
    }

    private void onAvatarSaved(String url) {
        view.onAvatarChanged(url);
    }

    private boolean onAvatarError(Throwable error) {
        view.onAvatarError(error);
        return false;
    }

    private static FansList fetchLocation() {
        return DomainFacade.getInstance().business()
                .getProfileService()
                .getUserLocation();
    }

    /**
     * A null listener is skipped, so callers may pass none.
     */
    private static void onLocationLoaded(ModelCallback listener, FansList location) {
        if (listener != null) {
            listener.onModelLoaded(location);
        }
    }

    /**
     * Failure is reported as a null model, so a listener cannot tell a failed load from a null
     * location.
     */
    private static boolean onLocationError(ModelCallback listener, Throwable error) {
        if (listener != null) {
            listener.onModelLoaded(null);
        }
        return false;
    }

    private void onBirthdaySaved(String ymd, int age, Object o) {
        view.onBirthdayChanged(ymd, age);
    }

    private boolean onBirthdayError(Throwable error) {
        view.onBirthdayError(error.getLocalizedMessage());
        return false;
    }

    private void onRegionSaved(String city, Object o) {
        view.onCityChanged(city);
    }

    private boolean onRegionError(Throwable error) {
        view.onRegionError(error.getLocalizedMessage());
        return false;
    }

    private void onGenderSaved(String gender, Object o) {
        view.onGenderChanged(gender);
    }

    private boolean onGenderError(Throwable error) {
        view.onGenderError(error.getLocalizedMessage());
        return false;
    }
}
