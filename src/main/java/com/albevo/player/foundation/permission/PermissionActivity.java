/*
 * Runs the app's runtime-permission flow in two halves that share static state. The static request
 * and requestFromFragment entry points take a PermissionRequest and store its callbacks in static
 * pending fields. They then either report success at once, show an explanation or settings-guide
 * dialog, or start this activity. The activity asks the system for the permissions and, from the
 * result, finishes granted, finishes denied, or shows a settings guide when some denial can no
 * longer be re-asked. Denial times are saved in PermissionConfig and read back later to choose the
 * settings-guide dialog, and each step sends an analytics event through SensorsTracker.
 */
package com.albevo.player.foundation.permission;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.track.SensorsTracker;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.ListUtils;
import util.StringUtils;

public class PermissionActivity extends Activity {
    private static final String TAG = "PermissnActivity";

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_END_EXPLAIN = "endExplain";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_DESC = "desc"; // 功能描述

    /**
     * Passed to ActivityCompat.requestPermissions and matched in onRequestPermissionsResult;
     * REQUEST_CODE_SETTINGS is matched in onActivityResult after returning from the app details
     * screen.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1;
    public static final int REQUEST_CODE_SETTINGS = 2;

    /**
     * Minimum gap between two startRequest calls; for example, a second call 150 ms after the
     * first returns without doing anything.
     */
    private static final long DEBOUNCE_MILLIS = 200L;
    private static long lastRequestTime = 0L;
    /**
     * The pending callbacks link the static starter to the activity instance, so only one request
     * can be in flight: each startRequest that passes the debounce overwrites all three.
     */
    private static PermissionOutcome pendingOutcome;
    private static PermissionResultListener pendingResultListener;
    private static RationaleDialogProvider pendingDialogProvider;

    /**
     * handleIntent can set this to null when the extras lack the permissions array, which is why
     * it is null-checked before use.
     */
    public String[] permissions = new String[]{};
    String endExplainText;
    String contentText, descText;

    /**
     * Titles and descriptions are keyed by manifest permission name and resolved once at class
     * load; both storage permissions share one entry so they read as a single item to the user.
     */
    private final static HashMap<String, String> permissionTitles = new HashMap<>();
    private final static HashMap<String, String> permissionDescs = new HashMap<>();

    private static boolean animated = true;

    static {
        // Runs on the first use of the class, so AppContext2.getContext() must already return a
        // usable context by then or class loading fails.
        permissionTitles.put(Manifest.permission.READ_EXTERNAL_STORAGE, AppContext2.getContext().getString(PermissionResources.StringIds.storagePermissionTitle));
        permissionTitles.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppContext2.getContext().getString(PermissionResources.StringIds.storagePermissionTitle));
        permissionTitles.put(Manifest.permission.READ_PHONE_STATE, AppContext2.getContext().getString(PermissionResources.StringIds.phoneStatePermissionTitle));
        permissionTitles.put(Manifest.permission.RECORD_AUDIO, AppContext2.getContext().getString(PermissionResources.StringIds.recordAudioPermission));
        permissionTitles.put(Manifest.permission.CAMERA, AppContext2.getContext().getString(PermissionResources.StringIds.cameraPermissionTitle));
        permissionTitles.put(Manifest.permission.ACCESS_FINE_LOCATION, AppContext2.getContext().getString(PermissionResources.StringIds.locationPermission));
        permissionTitles.put(Manifest.permission.SYSTEM_ALERT_WINDOW, AppContext2.getContext().getString(PermissionResources.StringIds.overlayPermissionTitle));

        permissionDescs.put(Manifest.permission.READ_EXTERNAL_STORAGE, AppContext2.getContext().getString(PermissionResources.StringIds.storagePermissionDesc));
        permissionDescs.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppContext2.getContext().getString(PermissionResources.StringIds.storagePermissionDesc));
        permissionDescs.put(Manifest.permission.READ_PHONE_STATE, AppContext2.getContext().getString(PermissionResources.StringIds.phoneStatePermissionDesc));
        permissionDescs.put(Manifest.permission.RECORD_AUDIO, AppContext2.getContext().getString(PermissionResources.StringIds.recordAudioPermission));
        permissionDescs.put(Manifest.permission.CAMERA, AppContext2.getContext().getString(PermissionResources.StringIds.cameraPermissionDesc));
        permissionDescs.put(Manifest.permission.ACCESS_FINE_LOCATION, AppContext2.getContext().getString(PermissionResources.StringIds.locationPermission));
    }

    private View contentView;
    private TextView titleView, descView;
    private View settingsContainer;
    /**
     * slideDistance is the vertical offset in pixels used by the slide animations; slideDelay is
     * both the wait before sliding in and the wait before finishing, so the 500 ms slide-out can
     * finish first.
     */
    private int slideDistance = 500;
    private int slideDelay = 500;
    /**
     * Both are static: useNewFlow is set by each startRequest call, and firstSlide stays false for
     * the rest of the process once the first slide-in has run.
     */
    private static boolean useNewFlow = false;
    private static boolean firstSlide = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(PermissionResources.LayoutIds.activityPermission);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contentText = bundle.getString(EXTRA_CONTENT);
            descText = bundle.getString(EXTRA_DESC);
        }

        contentView = findViewById(PermissionResources.ViewIds.contentLayout);
        titleView = findViewById(PermissionResources.ViewIds.tvContent);
        descView = findViewById(PermissionResources.ViewIds.tvDesc);
        settingsContainer = findViewById(PermissionResources.ViewIds.settingsLayout);
        // Starts hidden; finishWithOutcome reads this visibility to decide whether to animate out
        // first.
        settingsContainer.setVisibility(View.GONE);

        titleView.setText(contentText);
        descView.setText(getString(PermissionResources.StringIds.permissionDescFormat, descText));
        // Runs after the views are bound, because checkAndRequest may finish or animate
        // contentView right away.
        handleIntent();
    }


    private void onSettingsButtonClicked(View v) {
        //尝试跳转系统设置
        openAppSettings();
    }

    private void onCancelClicked(View v) {
        finishDenied();
    }


    private void finishDenied() {
        finishWithOutcome(false);
    }

    private void finishGranted() {
        finishWithOutcome(true);
    }

    @Override
    public void onBackPressed() {
        //禁止通过物理返回键返回
    }

    /**
     * With no permissions to ask for, the activity closes with a fade and sends no outcome, so the
     * pending callback stays stored.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            permissions = bundle.getStringArray(EXTRA_PERMISSIONS);
            endExplainText = bundle.getString(EXTRA_END_EXPLAIN);
        }
        if (permissions != null && permissions.length != 0) {
            checkAndRequest();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the app details screen is handled; if permissions are still missing,
        // the settings guide stays on screen so the user can retry or cancel.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            //从系统设置返回
            if (AccountManagerHolder.hasPermissions(this, permissions)) {
                finishGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw listener gets the system arrays before any outcome logic runs, and it is cleared
        // so it fires once per request.
        if (pendingResultListener != null) {
            pendingResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            pendingResultListener = null;
        }
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                if (useNewFlow) {
                    trackResults(permissions, grantResults);
                }
                // On partial denial, the current time is saved for each denied permission;
                // startRequest later reads these times to pick the settings-guide dialog within
                // two days.
                if (AccountManagerHolder.allGranted(grantResults)) {
                    finishGranted();
                } else {
                    PermissionConfig permissionConfig = PersistentManager.getInstance().get(PermissionConfig.class);
                    if (permissionConfig != null) {
                        long currentTime = System.currentTimeMillis();
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionConfig.saveRequestTime(permissions[i], currentTime);
                            }
                        }
                    }
                    // Any permission the user can no longer be asked for routes to the settings
                    // guide; otherwise the request ends as denied.
                    PermissionEntity permissionEntity = buildEntity(permissions, grantResults);

                    if (!permissionEntity.neverShowRationaleList.isEmpty()) {
                        //存在选择了不再提示的权限，显示系统设置弹框，引导用户手动跳转授权
                        showRejectDialog(permissionEntity);
                    } else {
                        //拒绝授权
                        finishDenied();
                    }
                }
                break;
        }
    }

    /**
     * Sends one event per permission, but the read and write storage pair counts once; for
     * example, results for [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] produce two
     * events, one for storage and one for the camera.
     */
    private void trackResults(String[] permissions, int[] grantResults) {
        boolean duplicateExternalStorage = false;
        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (duplicateExternalStorage) {
                    continue;
                }
                duplicateExternalStorage = true;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", getString(PermissionResources.StringIds.permissionDescFormat, permissionDescs.get(permission)));
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                map.put("remarks", getString(PermissionResources.StringIds.trackRemarkDenied));
            } else {
                map.put("remarks", getString(PermissionResources.StringIds.trackRemarkGranted));
            }
            trackClick(getString(PermissionResources.StringIds.trackSystemPermissionResult), map);
        }
    }

    /**
     * Relies on grantResults lining up index by index with permissions. A denied permission for
     * which shouldShowRationale is false lands in neverShowRationaleList, otherwise in
     * shouldShowRationaleList. Both kinds are also added to rejectList.
     */
    private PermissionEntity buildEntity(@NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionEntity permissionEntity = new PermissionEntity();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionEntity.permitList.add(permissions[i]);
            } else {
                if (AccountManagerHolder.shouldShowRationale(this, permissions[i])) {
                    //用户拒绝，但未选择不再提示
                    permissionEntity.shouldShowRationaleList.add(permissions[i]);
                } else {
                    //用户选择了拒绝并选择不再提示
                    permissionEntity.neverShowRationaleList.add(permissions[i]);
                }
                permissionEntity.rejectList.add(permissions[i]);
            }
        }
        return permissionEntity;
    }


    /**
     * Lets notifyOutcome call either onGranted or onDenied through a method reference.
     */
    private interface OutcomeConsumer {
        void invoke(PermissionOutcome outcome);
    }

    /**
     * The pending outcome is cleared before it is invoked, so the callback runs at most once per
     * request and later calls do nothing.
     */
    private static void notifyOutcome(OutcomeConsumer consumer) {
        if (pendingOutcome == null) {
            return;
        }
        PermissionOutcome outcome = pendingOutcome;
        pendingOutcome = null;
        consumer.invoke(outcome);
    }

    /**
     * If everything is already granted, the activity ends at once with no system prompt; otherwise
     * the content slides in while the system dialog is requested.
     */
    private void checkAndRequest() {
        if (AccountManagerHolder.hasPermissions(this, permissions)) {
            finishGranted();
            return;
        }
        slideIn(-slideDistance);
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Fluent builder read directly by startRequest and launchSelf. A requestCode of -1 means the
     * settings screen is opened without asking for a result, and an empty permissionTitles map
     * skips the app's own dialogs in the old flow.
     */
    public static class PermissionRequest {
        String[] permissions;
        PermissionOutcome outcome;
        RationaleDialogProvider dialogProvider;
        PermissionResultListener resultListener;
        int requestCode = -1;
        Map<String, CharSequence> permissionTitles;
        String remarks;
        String endExplain;
        boolean animated = true;

        /**
         * Copies the list into an array sized to match, then builds as of does.
         */
        public static PermissionRequest ofList(@NonNull List<String> permissions) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            return of(permissionArray);
        }

        public static PermissionRequest of(@NonNull String... permissions) {
            PermissionRequest request = new PermissionRequest();
            request.permissions = permissions;
            return request;
        }

        public static PermissionRequest ofPermission(@NonNull String permission) {
            return of(new String[]{permission});
        }

        public PermissionRequest setRemarks(@NonNull String remarks) {
            this.remarks = remarks;
            return this;
        }

        public PermissionRequest setOutcome(@NonNull PermissionOutcome outcome) {
            this.outcome = outcome;
            return this;
        }

        public PermissionRequest setDialogProvider(@NonNull RationaleDialogProvider dialogProvider) {
            this.dialogProvider = dialogProvider;
            return this;
        }

        public PermissionRequest setResultListener(PermissionResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public PermissionRequest setPermissionTitles(@NonNull Map<String, CharSequence> permissionTitles) {
            this.permissionTitles = permissionTitles;
            return this;
        }

        public PermissionRequest setEndExplain(String endExplain) {
            this.endExplain = endExplain;
            return this;
        }

        public PermissionRequest setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionRequest setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }
    }

    public interface PermissionOutcome {
        void onDenied();

        void onGranted();
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public interface RationaleDialogProvider {
        void show(Activity activity, View.OnClickListener cancelListener, View.OnClickListener settingsListener);
    }

    /**
     * Does nothing when the fragment has no context, so no outcome is delivered in that case.
     */
    public static void requestFromFragment(@NonNull Fragment fragment, PermissionRequest permissionRequest) {
        if (fragment.getContext() == null) {
            return;
        }
        startRequest(fragment.getContext(), fragment, permissionRequest);
    }

    public static void request(@NonNull Context context, PermissionRequest permissionRequest) {
        startRequest(context, null, permissionRequest);
    }

    private static void startRequest(@NonNull Context context, Fragment fragment, PermissionRequest request) {

        PermissionConfig config = PersistentManager.getInstance().get(PermissionConfig.class);
        // Read before the debounce check, so even a call the debounce drops still updates the
        // static flow flag.
        useNewFlow = config.isNewWay();
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < DEBOUNCE_MILLIS) {
            return;
        }
        lastRequestTime = now;

        pendingOutcome = request.outcome;
        pendingResultListener = request.resultListener;
        pendingDialogProvider = request.dialogProvider;
        animated = request.animated;
        String[] permissions = request.permissions;

        List<String> list = new ArrayList<>();
        List<String> showRationale = new ArrayList<>();
        // Collects the permissions not yet granted, and marks those denied within the last two
        // days for the settings-guide path.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) { //未授权
                list.add(permission);
                long lastRequestTime = PersistentManager.getInstance().get(PermissionConfig.class).getLastRequestTime(permission);
                // 24 * 60 * 60 * 1000 * 2L is 172,800,000 ms, or two days. A saved time of 0 means
                // no denial was ever stored and is excluded by the lastRequestTime > 0 test.
                boolean requestedRecently = System.currentTimeMillis() - lastRequestTime <= (24 * 60 * 60 * 1000 * 2L);
                if (lastRequestTime > 0 && requestedRecently) {
                    showRationale.add(permission);
                }
            }
        }
        // The explanation holds one line per ungranted permission that has a title in the request,
        // each line ending in a newline.
        StringBuilder builder = buildExplainText(request.permissionTitles, list);

        // When nothing is missing, the caller gets onGranted directly and no UI is shown.
        if (ListUtils.isEmpty(list)) {
            notifyOutcome(PermissionOutcome::onGranted);
            return;
        }

        // 使用新版UI
        if (useNewFlow) {
            // Drops the trailing newline so the text passed to the activity has no blank last
            // line.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            launchSelf(request, builder.toString(), context);
            return;
        }

        // 使用系统对话框
        if (ListUtils.isMapEmpty(request.permissionTitles)) {
            launchSelf(request, builder.toString(), context);
            return;
        }

        // 两天内被拒绝过，引导跳转系统设置
        if (ListUtils.isNotEmpty(showRationale)) {
            PermissionDialog permissionDialog = new PermissionDialog(context);
            permissionDialog.setNegativeClickListener(v -> {
                notifyOutcome(PermissionOutcome::onDenied);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", context.getString(PermissionResources.StringIds.trackSettingsDialogTitle));
                map.put("remarks", request.remarks);
                trackClick(context.getString(PermissionResources.StringIds.trackSettingsDialogCancel), map);
            });
            permissionDialog.setPositiveClickListener(v -> openSettingsFromDialog(context, request, fragment, v));
            // Here the trailing newline is kept, so the guide text starts on its own line below
            // the titles.
            builder.append(context.getString(PermissionResources.StringIds.settingsGuideText));
            permissionDialog.setContent(context.getString(PermissionResources.StringIds.permissionDialogTitle), builder.toString(), context.getString(PermissionResources.StringIds.settingsDialogCancel), context.getString(PermissionResources.StringIds.settingsDialogOpen));
            permissionDialog.show();

            HashMap<String, Object> map = new HashMap<>();
            map.put("remarks", request.remarks);
            trackClick(context.getString(PermissionResources.StringIds.trackSettingsDialogShow), map);
            return;
        }

        // 先弹说明框，确认后跳转 PermissionActivity
        PermissionDialog permissionDialog = new PermissionDialog(context);
        permissionDialog.setNegativeClickListener(v -> onDenyClick(config, list, context, request, v));
        permissionDialog.setPositiveClickListener(v -> onSettingsClicked(request, builder, context, v));
        // The confirm lambda holds this same builder and calls toString only on click, so it also
        // sees the text without the trailing newline.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        permissionDialog.setContent(context.getString(PermissionResources.StringIds.permissionDialogTitle), builder.toString(), context.getString(PermissionResources.StringIds.rationaleDialogCancel), context.getString(PermissionResources.StringIds.rationaleDialogConfirm));
        permissionDialog.show();

        HashMap<String, Object> map = new HashMap<>();
        map.put("remarks", request.remarks);
        trackClick(context.getString(PermissionResources.StringIds.trackRationaleDialog), map);
    }

    /**
     * With requestCode -1, the screen opens without a result. Otherwise the result goes to the
     * fragment, else to the context if it is an Activity, else the screen opens plainly. The
     * result always returns to the caller, not to this class.
     */
    private static void openSettingsFromDialog(Context context, PermissionRequest request, Fragment fragment, View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        if (request.requestCode == -1) {
            context.startActivity(intent);
        } else {
            if (fragment != null) {
                fragment.startActivityForResult(intent, request.requestCode);
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, request.requestCode);
            } else {
                context.startActivity(intent);
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", context.getString(PermissionResources.StringIds.trackSettingsDialogTitle));
        map.put("remarks", request.remarks);
        trackClick(context.getString(PermissionResources.StringIds.trackSettingsDialogOpen), map);
    }

    /**
     * Saves the same timestamp for every ungranted permission, then reports denied.
     */
    private static void onDenyClick(PermissionConfig config, List<String> list, Context context, PermissionRequest request, View v) {
        long currentTime = System.currentTimeMillis();
        if (config != null) {
            for (int i = 0; i < ListUtils.size(list); i++) {
                config.saveRequestTime(list.get(i), currentTime);
            }
        }
        notifyOutcome(PermissionOutcome::onDenied);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("page_title", context.getString(PermissionResources.StringIds.trackRationaleDialog));
        map1.put("remarks", request.remarks);
        trackClick(context.getString(PermissionResources.StringIds.trackRationaleDialogCancel), map1);
    }

    private static void onSettingsClicked(PermissionRequest request, StringBuilder builder, Context context, View v) {
        launchSelf(request, builder.toString(), context);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("page_title", context.getString(PermissionResources.StringIds.trackRationaleDialog));
        map1.put("remarks", request.remarks);
        trackClick(context.getString(PermissionResources.StringIds.trackRationaleDialogConfirm), map1);
    }

    /**
     * Passes the permissions, the end text, the built explanation and the joined descriptions as
     * extras for onCreate and handleIntent to read back.
     */
    private static void launchSelf(@NonNull PermissionRequest request, String contentText, Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray(PermissionActivity.EXTRA_PERMISSIONS, request.permissions);
        bundle.putString(PermissionActivity.EXTRA_END_EXPLAIN, request.endExplain);
        bundle.putString(PermissionActivity.EXTRA_CONTENT, contentText);
        bundle.putString(PermissionActivity.EXTRA_DESC, joinDescriptions(request.permissions));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * For example, titles {CAMERA: "Camera"} and list [CAMERA, RECORD_AUDIO] give "Camera\n": a
     * permission whose title is missing or empty adds nothing.
     */
    private static StringBuilder buildExplainText(Map<String, CharSequence> requestTitles, List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ListUtils.size(list); i++) {
            CharSequence permissionTitle = "";
            if (ListUtils.isMapNotEmpty(requestTitles)) {
                permissionTitle = requestTitles.get(list.get(i));
            }
            if (StringUtils.isNotEmpty(permissionTitle)) {
                builder.append(permissionTitle);
                builder.append("\n");
            }
        }
        return builder;
    }

    /**
     * Joins descriptions with commas, with the storage pair appearing once; for example,
     * [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] gives the storage description, a
     * comma, then the camera description.
     */
    private static String joinDescriptions(String[] permissions) {
        StringBuilder builder = new StringBuilder();
        boolean duplicateExternalStorage = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (duplicateExternalStorage) {
                    continue;
                }
                duplicateExternalStorage = true;
            }
            if (i != 0) {
                builder.append(",");
            }
            builder.append(permissionDescs.get(permission));
        }
        return builder.toString();
    }

    /**
     * If the settings guide is not showing, the content slides out and finishing waits slideDelay
     * (500 ms), the same length as the slide-out. From the settings guide, the activity finishes
     * at once.
     */
    private void finishWithOutcome(boolean granted) {
        if (settingsContainer.getVisibility() != View.VISIBLE) {
            settingsContainer.setVisibility(View.GONE);
            slideOut(-slideDistance);
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finish is called before the outcome, so callbacks run while this activity is
                    // already closing.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (granted) {
                        notifyOutcome(PermissionOutcome::onGranted);
                    } else {
                        notifyOutcome(PermissionOutcome::onDenied);
                    }
                }
            }, slideDelay);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            if (granted) {
                notifyOutcome(PermissionOutcome::onGranted);
            } else {
                notifyOutcome(PermissionOutcome::onDenied);
            }
        }


    }

    /**
     * 展示被拒绝Dialog
     *
     * @param permissionEntity
     */
    private void showRejectDialog(PermissionEntity permissionEntity) {
        // The settings guide comes from the request's dialog provider when one was given, used
        // once and then cleared. Otherwise the built-in layout replaces the content view.
        List<String> list = permissionEntity.rejectList;
        String contex = "";
        for (int i = 0; i < list.size(); i++) {
            contex += permissionTitles.get(list.get(i));
        }
        View.OnClickListener onCancelClick = this::onCancelClicked;
        View.OnClickListener onOpenClick = this::onSettingsButtonClicked;
        if (pendingDialogProvider != null) {
            pendingDialogProvider.show(this, onCancelClick, onOpenClick);
            pendingDialogProvider = null;
        } else {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (settingsContainer != null) {
                settingsContainer.setVisibility(View.VISIBLE);
            }
            TextView title = findViewById(PermissionResources.ViewIds.tvSettingsTitle);
            TextView content = findViewById(PermissionResources.ViewIds.tvSettingsContent);
            title.setText(getString(PermissionResources.StringIds.permissionDialogTitle));
            StringBuilder desc = new StringBuilder();
            // The guide text is the explanation line, a newline, the standard settings guidance,
            // then the caller's end text if it is not empty.
            desc.append(contentText);
            desc.append("\n");
            desc.append(getString(PermissionResources.StringIds.settingsGuideText));
            if (StringUtils.isNotEmpty(endExplainText)) {
                desc.append(endExplainText);
            }
            content.setText(desc);
            findViewById(PermissionResources.ViewIds.btnSettingsCancel).setOnClickListener(onCancelClick);
            findViewById(PermissionResources.ViewIds.btnSettingsOpen).setOnClickListener(onOpenClick);
        }
    }

    /**
     * 尝试跳转系统设置
     */
    private void openAppSettings() {
        // startActivityForResult brings the user back through onActivityResult with
        // REQUEST_CODE_SETTINGS, where permissions are checked again.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(localIntent, REQUEST_CODE_SETTINGS);
    }

    /**
     * Runs only in the new flow. The first slide-in of the process waits 500 + 500 = 1000 ms,
     * later ones wait 500 ms, and then the view animates from the given offset to 0.
     */
    private void slideIn(float from) {
        if (!useNewFlow) return;
        long delay = (long) slideDelay;
        if (firstSlide) {
            firstSlide = false;
            delay += 500;
        }

        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTranslation(contentView, from);
            }
        }, delay);

    }

    /**
     * Moves translationY from the given offset to 0 over 500 ms.
     */
    private static void animateTranslation(View view, float from) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                view.setTranslationY(val);
            }
        });
        long duration = 500;
        valueAnimator.setDuration(duration).start();
    }

    /**
     * Runs only in the new flow; it moves the content from 0 to the given offset over 500 ms, the
     * same length as the delay finishWithOutcome waits.
     */
    private void slideOut(float to) {
        if (!useNewFlow) return;
        animateOut(contentView, to);

    }

    private static void animateOut(View view, float to) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                view.setTranslationY(val);
            }
        });
        long duration = 500;
        valueAnimator.setDuration(duration).start();
    }

    /**
     * Result split filled by buildEntity: granted permissions, denials that can still be re-asked,
     * denials that cannot, and all denials together.
     */
    private static class PermissionEntity {
        List<String> permitList = new ArrayList<>();
        List<String> shouldShowRationaleList = new ArrayList<>();
        List<String> neverShowRationaleList = new ArrayList<>();
        List<String> rejectList = new ArrayList<>();

        @NonNull
        @Override
        public String toString() {
            return "PermissionEntity{" +
                    "permitList=" + permitList +
                    ", rejectShouldShowRationaleList=" + shouldShowRationaleList +
                    ", rejectNeverRationalList=" + neverShowRationaleList +
                    ", rejecList=" + rejectList +
                    '}';
        }
    }

    /**
     * Sends an "element_click" event whose element_name is the given name, merged with the params;
     * a JSONException drops the event silently.
     */
    private static void trackClick(String name, HashMap<String, Object> params) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("element_name", name);

            for (String key : params.keySet()) {
                Object value = params.get(key);
                properties.put(key, value);
            }
            SensorsTracker.trackEvent("element_click", properties);
        } catch (JSONException ignored) {
        }
    }


}
