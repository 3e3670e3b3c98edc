/*
 * Lets the user edit their profile: the avatar, nickname, signature, birthday, gender and city,
 * read from a ProfileModel in the launching Intent. Each row tap opens an editor: a cropped image
 * picker once storage permission is granted, a date picker, a gender dialog, a city picker, or
 * UpdateTextActivity for the text fields. Chosen values go to UpdateProfileInfoPresenter. Its
 * result callbacks write the new value into the local model and AccountManager, then broadcast it
 * through ProfileUpdateManager. The screen listens to that manager from onCreate to onDestroy and
 * redraws every row from the model it receives in onProfileUpdated.
 */
package com.albevo.player.mine.profile.ui.activity;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.player.exceptions.ApiException;

import city.CityItem;
import city.LocationCity;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.c_2;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.codbking.widget.f_2;
import com.codbking.widget.h_2;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.UpdateProfileInfoPresenter;
import com.albevo.player.mine.profile.business.model.FansList;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.widget.UpdateItemView;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.zaaach.citypicker.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import profile.TextFieldView;

/**
 * A single click listener serves every row, and the presenter's answers arrive through the
 * TextFieldView callbacks below. Launch the screen through start so the model extra is present.
 */
@PageName(name = "个人信息页")
public class UpdateProfileInfoActivity extends BaseActivity implements
        ProfileUpdateManager.ProfileUpdateListener,
        View.OnClickListener,
        TextFieldView {

    /**
     * This request code is passed when the picker opens, but onActivityResult does not compare
     * against it, so any returning result that carries media is treated as a new avatar.
     */
    private static final int REQUEST_IMAGE = 23;

    /**
     * Both start and onCreate use this key. The model read with it is dereferenced without a null
     * check in initViews, so launching without the extra fails at once.
     */
    private static final String KEY_PROFILE_MODEL = "profileModel";
    /**
     * Working copy of the profile: onProfileUpdated replaces it wholesale, and the presenter
     * callbacks change it in place before broadcasting it.
     */
    ProfileModel profileModel;

    private ImageView ivAvatar;
    private UpdateItemView nickItem, signatureItem, birthdayItem, sexItem, cityItem;

    /**
     * Built from the simple_date_format resource. It parses the stored birthday for the picker's
     * preselection and formats the picked date, so stored and picked text share one pattern.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_update_profile_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.profile_profile_info_edit_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is removed in onDestroy, so the singleton stops calling back into this
        // screen once it is gone.
        ProfileUpdateManager.getInstance().addListener(this);
        dateFormat = new SimpleDateFormat(
                getString(R.string.simple_date_format)
        );
        // Must be read before initViews, which uses the model immediately.
        profileModel = getIntent().getParcelableExtra(KEY_PROFILE_MODEL);
        initViews();
    }

    @Override
    public void onDestroy() {
        ProfileUpdateManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Runs at creation and again after every onProfileUpdated. Each run finds the views again,
     * attaches this as the click listener again and re-renders every row from the current
     * profileModel.
     */
    private void initViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        GlideImageHelper.loadWithDefaultPlaceholder(ivAvatar, profileModel.getAvatarSmall());
        nickItem = findViewById(R.id.uiv_nick);
        signatureItem = findViewById(R.id.uiv_signature);
        birthdayItem = findViewById(R.id.uiv_time);
        sexItem = findViewById(R.id.uiv_sex);
        cityItem = findViewById(R.id.uiv_city);

        ivAvatar.setOnClickListener(this);
        nickItem.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        cityItem.setOnClickListener(this);

        // The nickname has no placeholder, so an empty nickname leaves whatever text the row
        // already shows.
        if (StringUtils.isNotEmpty(profileModel.getNickname())) {
            nickItem.setRightText(profileModel.getNickname());
        }
        updateCityItem();
        updateSignatureItem();
        updateBirthdayItem();
        updateSexItem();
    }

    private void updateBirthdayItem() {

        // The age decides the label, not the birthday text. An age that fails to parse falls back
        // to -1, so "abc" and "-1" both show the placeholder, while "23" shows the stored birthday
        // string.
        if (StringUtils.parseInt(profileModel.getAge(), -1) < 0) {
            birthdayItem.setRightText(getString(R.string.profile_edit_birthday_right));
        } else {
            birthdayItem.setRightText(profileModel.getBirthday());
        }
    }

    private void updateCityItem() {
        if (StringUtils.isNotEmpty(profileModel.getCity())) {
            cityItem.setRightText(profileModel.getCity());
        } else {
            cityItem.setRightText(getString(R.string.profile_edit_city_right));
        }
    }

    private void updateSignatureItem() {
        if (StringUtils.isNotEmpty(profileModel.getSignature())) {
            signatureItem.setRightText(profileModel.getSignature());
        } else {
            signatureItem.setRightText(getString(R.string.profile_signature_null_title));
        }
    }

    private void updateSexItem() {
        // These codes match what the gender dialog sends: "1" is male and "2" is female. "0",
        // empty or unparseable text all show the unknown label.
        if (StringUtils.parseInt(profileModel.getGender(), -1) == 1) {
            sexItem.setRightText(getString(R.string.gender_male));
        } else if (StringUtils.parseInt(profileModel.getGender(), -1) == 2) {
            sexItem.setRightText(getString(R.string.gender_female));
        } else {
            sexItem.setRightText(getString(R.string.gender_unknown));
        }
    }

    /**
     * This is the only place that sets the model extra, so callers must pass a non-null model
     * here.
     */
    public static void start(Context context, ProfileModel profileModel) {
        Intent intent = new Intent(context, UpdateProfileInfoActivity.class);
        intent.putExtra(KEY_PROFILE_MODEL, profileModel);
        context.startActivity(intent);
    }

    private void openImagePicker() {
        // If the returned path is empty, a storage-denied toast is shown and the picker is not
        // opened.
        String outputPath = c_2.c(this);
        if (StringUtils.isEmpty(outputPath)) {
            ToastUtils.show(getApplicationContext(), R.string.boxing_storage_deny);
            return;
        }
        // Target for the cropped image: a file-scheme URI under the returned path, named by the
        // current time in milliseconds plus ".png". Picks made in different milliseconds therefore
        // write different files.
        Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(outputPath)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        // Builds a single-image configuration whose crop option points at destUri, then starts the
        // picker for a result under REQUEST_IMAGE.
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.b_2.SINGLE_IMG)
                .w(R.drawable.ic_ctype_video)
                .A(true)
                .C(new BoxingCropOption(destUri));
        com.bilibili.boxing.d_2.f(singleCropImgConfig)
                .o(getApplicationContext(), BoxingActivity.class)
                .i(this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked; only an empty or missing media list stops
        // the upload.
        List<BaseMedia> medias = com.bilibili.boxing.d_2.c(data);
        if (ListUtils.isEmpty(medias)) {
            return;
        }
        // Only the first selected item is used. The presenter answers through onAvatarUploading,
        // then onAvatarChanged or onAvatarError.
        BaseMedia media = medias.get(0);
        String path = media.c();
        getPresenter(UpdateProfileInfoPresenter.class)
                .changeAvatar(path);
    }

    @Override
    protected com.lanrenex.ui.app.mvp.MvpPresenter[] createPresenters() {
        // There is a single presenter, and every getPresenter(UpdateProfileInfoPresenter.class)
        // call in the save helpers looks it up by class.
        return new com.lanrenex.ui.app.mvp.MvpPresenter[] {
                new UpdateProfileInfoPresenter(this)
        };
    }

    /**
     * A cleared birthday is sent as an empty string with age -1.
     */
    private void saveBirthday(String birthday, int age) {
        getPresenter(UpdateProfileInfoPresenter.class).updateBirthday(birthday, age);
    }

    private void saveSex(String newSex) {
        getPresenter(UpdateProfileInfoPresenter.class).updateGender(newSex);
    }

    /**
     * A null city sends an empty province and name and fires a secrecy tracking event. Otherwise
     * the item's province and name are sent.
     */
    private void saveCity(CityItem cityModel) {
        String cityName = "";
        String cityCode = "";
        if (cityModel != null) {
            cityName = cityModel.getName();
            cityCode = cityModel.getCode();
        }
        getPresenter(UpdateProfileInfoPresenter.class).updateRegion(cityModel != null ? cityModel.getProvince() : "", cityName);
        if (cityModel == null) {
            HashMap<String, Object> trackMap = new HashMap<>();
            trackMap.put("page_title", getString(R.string.track_page_title_update_city));
            TrackHelper.track(getString(R.string.track_element_update_city_secrecy), trackMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The storage permission is requested with a custom title. The picker opens only
                // from onGranted, and a denial does nothing.
                HashMap<String, CharSequence> permissionTitle = new HashMap<>();
                permissionTitle.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_update_user_photo));
                PermissionActivity.request(UpdateProfileInfoActivity.this, PermissionActivity.PermissionRequest.of(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionTitles(permissionTitle)
                        .setRemarks(getString(R.string.track_remarks_business_take_pic))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onGranted() {
                                openImagePicker();
                            }

                            @Override
                            public void onDenied() {
                            }
                        }));
                break;
            case R.id.uiv_nick:
                // The nickname is edited in UpdateTextActivity, which notifies
                // ProfileUpdateManager, the manager this screen listens to for the new value.
                UpdateTextActivity.start(this, profileModel, UpdateTextActivity.TYPE_NICK);
                break;
            case R.id.uiv_time:
                com.codbking.widget.c_2 birthdayPicker = new com.codbking.widget.c_2(UpdateProfileInfoActivity.this);
                birthdayPicker.m(100);
                birthdayPicker.k(getString(R.string.profile_select_birthday));
                birthdayPicker.l(com.codbking.widget.bean.b_2.TYPE_YMD);

                birthdayPicker.g(getString(R.string.simple_date_format));
                try {
                    // The stored birthday is parsed to preselect the picker. A parse failure is
                    // only logged, and the picker then opens without a preselection.
                    if (StringUtils.isNotEmpty(profileModel.getBirthday())) {
                        Date date = dateFormat.parse(profileModel.getBirthday());
                        // only preselect birthdays from 1919 on
                        if (f_2.j(date) >= 1919) {
                            birthdayPicker.j(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                birthdayPicker.h(null);
                birthdayPicker.i(new h_2() {
                    @Override
                    public void a(Date date) {
                        // A null date clears the birthday: it sends "" with age -1 and records a
                        // secrecy tracking event instead of computing an age.
                        if (date == null) {
                            saveBirthday("", -1);
                            HashMap<String, Object> trackMap = new HashMap<>();
                            trackMap.put("page_title", getString(R.string.track_page_title_update_age));
                            TrackHelper.track(getString(R.string.track_element_update_age_secrecy), trackMap);
                            return;
                        }
                        // The picked date is formatted with the same dateFormat, and the age is
                        // computed against the current moment.
                        String birthdayText = dateFormat.format(date);
                        Date currentDate = new Date();
                        int age = calculateAge(date, currentDate);

                        saveBirthday(birthdayText, age);
                    }
                });
                birthdayPicker.show();
                break;
            case R.id.uiv_sex:
                String[] genders = {
                        getString(R.string.gender_male),
                        getString(R.string.gender_female),
                        getString(R.string.gender_unknown)
                };
                // Labels are mapped back to codes by comparing their text with the same resources.
                // Index 0 sends "1", index 1 sends "2", and index 2 sends "0" and also records a
                // secrecy event.
                new AlertDialog.Builder(this)
                        .setItems(genders,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String newSex;
                                        if (StringUtils.equals(genders[i], getString(R.string.gender_male))) {
                                            newSex = "1";
                                        } else if (StringUtils.equals(genders[i], getString(R.string.gender_female))) {
                                            newSex = "2";
                                        } else {
                                            HashMap<String, Object> trackMap = new HashMap<>();
                                            trackMap.put("page_title", getString(R.string.track_page_title_update_sex));
                                            TrackHelper.track(getString(R.string.track_element_update_sex_secrecy), trackMap);
                                            newSex = "0";
                                        }
                                        saveSex(newSex);
                                    }
                                })
                        .create().show();
                break;
            case R.id.uiv_signature:
                UpdateTextActivity.start(this, profileModel, UpdateTextActivity.TYPE_SIGNATURE);
                break;
            case R.id.uiv_city:
                onCityItemClicked();
                break;
        }
    }

    /**
     * Takes the difference of the year values and clamps it at zero. It then subtracts one when
     * the current month and day still fall before the birthday's. Example: currentYear -
     * birthdayYear = 24, with currentMonth 3 and birthdayMonth 5, gives 23. With equal months and
     * equal days the result stays 24.
     */
    private int calculateAge(Date birthday, Date currentDate) {
        int currentYear = f_2.j(currentDate);
        int currentMonth = f_2.f(currentDate);
        int currentDay = f_2.b(currentDate);

        int birthdayYear = f_2.j(birthday);
        int birthdayMonth = f_2.f(birthday);
        int birthdayDay = f_2.b(birthday);

        int age = currentYear - birthdayYear;
        if (age <= 0) {
            age = 0;
        }

        if (currentMonth < birthdayMonth || (currentMonth == birthdayMonth && currentDay < birthdayDay)) {
            age -= 1;
        }
        return age;
    }

    //城市修改区域
    private void onCityItemClicked() {
        showCityPicker();
    }

    /**
     * Shows the city picker with the listener below. A selection goes to saveCity, and a cancel
     * only marks the listener as finished.
     */
    private void showCityPicker() {
        b_2.c(UpdateProfileInfoActivity.this)
                .a(true)
                .g(null)
                .f(null)
                .h(new com.zaaach.citypicker.adapter.d_2() {
                    // Set once the user picks a city or cancels. A location result that arrives
                    // after that is dropped instead of being passed to the picker.
                    private boolean dismissed = false;

                    private void openPicker(FansList myCity) {
                        if (dismissed) {
                            return;
                        }
                        // A null location result is passed on as a LocationCity of empty strings;
                        // a non-null one carries its city and province.
                        if (myCity == null) {
                            b_2.c(UpdateProfileInfoActivity.this)
                                    .d(new LocationCity("", "", ""), 321);
                        } else {
                            b_2.c(UpdateProfileInfoActivity.this)
                                    .d(new LocationCity(myCity.getCity(), myCity.getProvince(), ""), 132);
                        }
                    }

                    @Override
                    public void a(int position, CityItem data) {
                        dismissed = true;
                        saveCity(data);
                    }

                    @Override
                    public void b() {
                        // The location is fetched through the presenter, and its callback goes
                        // into openPicker, which applies the dismissed check.
                        getPresenter(UpdateProfileInfoPresenter.class).loadLocation(myCity -> openPicker(myCity));
                    }

                    @Override
                    public void onCancel() {
                        dismissed = true;
                    }
                })
                .i();
    }
    //城市修改区域

    @Override
    public void onProfileUpdated(ProfileModel model) {
        // Replacing the model and re-running initViews is the only path in this class that
        // rewrites the row labels after an edit.
        this.profileModel = model;
        initViews();
    }

    @Override
    public void onAvatarChanged(String url) {
        ToastUtils.show(UpdateProfileInfoActivity.this, R.string.uploaded_avatar);
        // The new URL goes to the model, the image view, the ProfileUpdateManager listeners,
        // AccountManager and the LiveMirror "update_user_portrait" event.
        profileModel.setAvatarSmall(url);
        GlideImageHelper.loadWithDefaultPlaceholder(ivAvatar, profileModel.getAvatarSmall());

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        AccountManager.getInstance().setAvatar(url);
        LiveMirror.getInstance().post("update_user_portrait", url);
    }

    @Override
    public void onCityChanged(String city) {
        // The city row label is not set here; only initViews rewrites it.
        profileModel.setCity(city);

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        AccountManager.getInstance().setCity(city);
    }

    @Override
    public void onRegionError(String message) {
        ToastUtils.showText(UpdateProfileInfoActivity.this, message);
    }

    @Override
    public void onGenderChanged(String gender) {
        profileModel.setGender(gender);

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        AccountManager.getInstance().setGender(gender);
    }

    @Override
    public void onAvatarUploading() {
        ToastUtils.show(UpdateProfileInfoActivity.this, R.string.uploading_avatar);
    }

    @Override
    public void reload() {

    }

    @Override
    public void onAvatarError(Throwable throwable) {
        // ApiException messages are shown as they are; any other failure shows the generic
        // upload-error text.
        if (throwable instanceof ApiException) {
            ToastUtils.showText(UpdateProfileInfoActivity.this, throwable.getMessage());
        } else {
            ToastUtils.show(UpdateProfileInfoActivity.this, R.string.upload_avatar_error);
        }
    }

    @Override
    public void onBirthdayChanged(String birthdayText, int age) {
        profileModel.setBirthday(birthdayText);
        // The age is stored as a string: 23 becomes "23", and a cleared birthday's -1 becomes
        // "-1", which updateBirthdayItem renders as the placeholder.
        profileModel.setAge(age + "");

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        AccountManager.getInstance().setAge(age);
    }

    @Override
    public void onBirthdayError(String error) {
        ToastUtils.showText(UpdateProfileInfoActivity.this, error);
    }

    @Override
    public void onGenderError(String error) {
        ToastUtils.showText(UpdateProfileInfoActivity.this, error);
    }
}
