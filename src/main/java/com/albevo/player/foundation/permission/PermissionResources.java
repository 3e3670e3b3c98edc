/*
 * Gathers the Android resource ids used by the permission code into one place, grouped by kind
 * into nested holders for views, strings, images, layouts and styles. Each holder exposes public
 * static final int fields that callers pass wherever a resource id is expected, such as
 * findViewById, getString or a layout inflater. Fields that copy a generated R reference by name
 * follow whatever id the build assigns. Fields that hold an integer literal keep that exact
 * number. Neither the outer class nor any holder carries state or can be instantiated.
 */
package com.albevo.player.foundation.permission;

public final class PermissionResources {

    /**
     * The private constructor keeps the outer class a pure namespace, so only its nested holders
     * carry values.
     */
    private PermissionResources() {
    }

    /**
     * Every field here aliases an R.id entry, so renaming an id in a layout also means updating
     * the reference here.
     */
    public static final class ViewIds {
        /**
         * viewId1 through viewId12 follow the alphabetical order of their R.id names, from
         * cancel_button to tv_usage_toggle.
         */
        public static final int viewId1 = R.id.cancel_button;
        public static final int viewId2 = R.id.check;
        public static final int viewId3 = R.id.container;
        public static final int viewId4 = R.id.content_holder;
        public static final int viewId5 = R.id.gps_message;
        public static final int viewId6 = R.id.gps_title;
        public static final int viewId7 = R.id.title;
        public static final int viewId8 = R.id.tv_notification_des;
        public static final int viewId9 = R.id.tv_notification_title;
        public static final int viewId10 = R.id.tv_notification_toggle;
        public static final int viewId11 = R.id.tv_usage_des;
        public static final int viewId12 = R.id.tv_usage_toggle;
        public static final int contentLayout = R.id.content_layout;
        public static final int tvContent = R.id.tv_content;
        public static final int tvDesc = R.id.tv_desc;
        /**
         * The five settings-prefixed fields reference ids in the same way as the rest, one field
         * per id with no duplicates.
         */
        public static final int settingsLayout = R.id.settings_layout;
        public static final int tvSettingsTitle = R.id.tv_settings_title;
        public static final int tvSettingsContent = R.id.tv_settings_content;
        public static final int btnSettingsCancel = R.id.btn_settings_cancel;
        public static final int btnSettingsOpen = R.id.btn_settings_open;

        /**
         * A private constructor, repeated in each holder, stops instantiation so the fields are
         * only reached statically.
         */
        private ViewIds() {
        }
    }

    public static final class StringIds {
        /**
         * stringId1 through stringId44 form one unbroken run of literals, each one more than the
         * previous, from 2131886962 to 2131887005, a span of 43. Because they are literals, they
         * do not follow R.string.
         */
        public static final int stringId1 = 2131886962;
        public static final int stringId2 = 2131886963;
        public static final int stringId3 = 2131886964;
        public static final int stringId4 = 2131886965;
        public static final int stringId5 = 2131886966;
        public static final int stringId6 = 2131886967;
        public static final int stringId7 = 2131886968;
        public static final int stringId8 = 2131886969;
        public static final int stringId9 = 2131886970;
        public static final int stringId10 = 2131886971;
        public static final int stringId11 = 2131886972;
        public static final int stringId12 = 2131886973;
        public static final int stringId13 = 2131886974;
        public static final int stringId14 = 2131886975;
        public static final int stringId15 = 2131886976;
        public static final int stringId16 = 2131886977;
        public static final int stringId17 = 2131886978;
        public static final int stringId18 = 2131886979;
        public static final int stringId19 = 2131886980;
        public static final int stringId20 = 2131886981;
        public static final int stringId21 = 2131886982;
        public static final int stringId22 = 2131886983;
        public static final int stringId23 = 2131886984;
        public static final int stringId24 = 2131886985;
        public static final int stringId25 = 2131886986;
        public static final int stringId26 = 2131886987;
        public static final int stringId27 = 2131886988;
        public static final int stringId28 = 2131886989;
        public static final int stringId29 = 2131886990;
        public static final int stringId30 = 2131886991;
        public static final int stringId31 = 2131886992;
        public static final int stringId32 = 2131886993;
        public static final int stringId33 = 2131886994;
        public static final int stringId34 = 2131886995;
        public static final int stringId35 = 2131886996;
        public static final int stringId36 = 2131886997;
        public static final int stringId37 = 2131886998;
        public static final int stringId38 = 2131886999;
        public static final int stringId39 = 2131887000;
        public static final int stringId40 = 2131887001;
        public static final int stringId41 = 2131887002;
        public static final int stringId42 = 2131887003;
        public static final int stringId43 = 2131887004;
        public static final int stringId44 = 2131887005;
        /**
         * From here on the fields reference R.string by name, so each resolves to the id the build
         * assigns to that string.
         */
        public static final int storagePermissionTitle = R.string.storage_permission_title;
        public static final int phoneStatePermissionTitle = R.string.phone_state_permission_title;
        public static final int recordAudioPermission = R.string.permission_record_audio;
        public static final int cameraPermissionTitle = R.string.camera_permission_title;
        public static final int locationPermission = R.string.location_permission;
        public static final int overlayPermissionTitle = R.string.overlay_permission_title;
        public static final int storagePermissionDesc = R.string.storage_permission_desc;
        public static final int phoneStatePermissionDesc = R.string.phone_state_permission_desc;
        public static final int cameraPermissionDesc = R.string.camera_permission_desc;
        public static final int permissionDescFormat = R.string.permission_desc_format;
        public static final int permissionDialogTitle = R.string.permission_dialog_title;
        /**
         * rationaleDialogCancel and settingsDialogCancel below point at the same string,
         * foundation_permission_tip_cancel. Editing that string changes the cancel label wherever
         * either field is used.
         */
        public static final int rationaleDialogCancel = R.string.foundation_permission_tip_cancel;
        public static final int rationaleDialogConfirm = R.string.foundation_permission_apply;
        public static final int settingsDialogCancel = R.string.foundation_permission_tip_cancel;
        public static final int settingsDialogOpen = R.string.foundation_permission_to_open;
        public static final int settingsGuideText = R.string.settings_guide_text;
        /**
         * The track-prefixed fields are plain string ids like the others, and nothing here shows
         * how callers use them. Check their uses before renaming the strings they point to.
         */
        public static final int trackRationaleDialog = R.string.track_rationale_dialog;
        public static final int trackRationaleDialogCancel = R.string.track_rationale_dialog_cancel;
        public static final int trackRationaleDialogConfirm = R.string.track_rationale_dialog_confirm;
        public static final int trackRemarkDenied = R.string.track_remark_denied;
        public static final int trackRemarkGranted = R.string.track_remark_granted;
        public static final int trackSettingsDialogCancel = R.string.track_settings_dialog_cancel;
        public static final int trackSettingsDialogOpen = R.string.track_settings_dialog_open;
        public static final int trackSettingsDialogShow = R.string.track_settings_dialog_show;
        public static final int trackSettingsDialogTitle = R.string.track_settings_dialog_title;
        public static final int trackSystemPermissionResult = R.string.track_system_permission_result;

        private StringIds() {
        }
    }

    public static final class ImageIds {
        /**
         * All image ids are literals, three consecutive values from 2131231202 to 2131231204.
         */
        public static final int imageId1 = 2131231202;
        public static final int imageId2 = 2131231203;
        public static final int imageId3 = 2131231204;

        private ImageIds() {
        }
    }

    public static final class LayoutIds {
        /**
         * Two literal layout ids, 2131558745 and 2131558746, sit beside activityPermission, which
         * instead references R.layout by name.
         */
        public static final int layoutId1 = 2131558745;
        public static final int layoutId2 = 2131558746;
        public static final int activityPermission = R.layout.activity_permission;

        private LayoutIds() {
        }
    }


    public static final class StyleIds {
        /**
         * This is a single literal style id, a fixed number rather than an R.style reference.
         */
        public static final int styleId1 = 2131952431;

        private StyleIds() {
        }
    }
}
