/*
 * Holds process-wide static publish tracking state (last entry used as the channel, source id,
 * task title and a set-flag), which is not synchronized. It also maps content and source type
 * codes to localized labels and sends upload-error events through TrackHelper. setPublishSourceId
 * raises the flag, while resetPublishSourceSet clears only the flag and keeps the id. Every error
 * event carries page_title, remarks built from a formatted string resource, and channel taken from
 * lastPublishEntry.
 */
package com.albevo.player.v2.ui.publishv2.utils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;

import java.util.HashMap;

import app.publish.db.PublishDraft;
import util.ListUtils;
import util.StringUtils;

public class PublishTrackUtils {

    private static String lastPublishEntry;
    private static String publishSourceId;
    private static String taskTitle;
    /**
     * Only setPublishSourceId sets this to true, and only resetPublishSourceSet sets it back to
     * false.
     */
    private static boolean publishSourceSet = false;

    public static String getLastPublishEntry() {
        return lastPublishEntry;
    }

    public static void setLastPublishEntry(String entry) {
        lastPublishEntry = entry;
    }

    public static String getTaskTitle() {
        return taskTitle;
    }

    public static void setTaskTitle(String title) {
        taskTitle = title;
    }

    public static boolean isPublishSourceSet() {
        return publishSourceSet;
    }


    public static void resetPublishSourceSet() {
        publishSourceSet = false;
    }


    /**
     * A null or empty id yields LOAD_TYPE_ELSE ("else_load"). Because that field is public and not
     * final, reassigning it changes this fallback.
     */
    public static String getPublishSourceId() {
        if (StringUtils.isEmpty(publishSourceId)) {
            return LOAD_TYPE_ELSE;
        } else {
            return publishSourceId;
        }
    }

    public static void setPublishSourceId(String sourceId) {
        publishSourceId = sourceId;
        publishSourceSet = true;
    }

    /**
     * Codes 2, 1 and 0 each have their own label, and any other code gets the unknown label; for
     * example, 5 gives the unknown label. These are the same codes that trackPublishDraftError
     * reads from a draft's type.
     */
    public static String contentTypeLabel(int type) {
        String contentType;
        if (type == 2) {
            contentType = AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_atlas);
        } else if (type == 1) {
            contentType = AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_video);
        } else if (type == 0) {
            contentType = AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_avatar);
        } else {
            contentType = AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_unknow);
        }
        return contentType;
    }

    /**
     * Codes 1, 5, 8 and 9 map to the online label, 7 to the acapella label and 11 to
     * track_element_extra_atlas. Every other code, including 2, 3, 4, 6 and 14, maps to the local
     * label; for example, 10 falls to the final else and gives the local label.
     */
    public static String sourceLabel(int sourceType) {
        String source;
        if (sourceType == 3) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        } else if (sourceType == 4) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        } else if (sourceType == 6) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        } else if (sourceType == 14) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        } else if (sourceType == 2) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        } else if (sourceType == 1) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_online);
        } else if (sourceType == 5) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_online);
        } else if (sourceType == 7) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_acapella);
        } else if (sourceType == 8) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_online);
        } else if (sourceType == 9) {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_online);
        } else if (sourceType == 11) {
            source = AppContext2.getContext().getString(R.string.track_element_extra_atlas);
        } else {
            source = AppContext2.getContext().getString(R.string.track_remarks_edit_open_from_local);
        }
        return source;
    }

    /**
     * These load-type constants are public and not final, so any caller can reassign them.
     */
    public static String LOAD_TYPE_UPLOAD = "upload";

    public static String LOAD_TYPE_FIRST = "first_load";

    public static String LOAD_TYPE_MORE = "more_load";

    public static String LOAD_TYPE_SEARCH = "search_load";

    public static String LOAD_TYPE_NEW = "new_load";

    public static String LOAD_TYPE_ELSE = "else_load";

    /**
     * contentType and errorMessage are the two format arguments of the remark string. channel is
     * null if setLastPublishEntry was never called, and HashMap stores that null as a value.
     */
    public static void trackUploadError(String pageTitle, String contentType, String errorMessage) {
        HashMap<String, Object> uploadErrorParams = new HashMap<>();
        uploadErrorParams.put("page_title", pageTitle);
        String remark = AppContext2.getContext().getString(R.string.track_remarks_publish_upload_error, contentType, errorMessage);
        uploadErrorParams.put("remarks", remark);
        String channel = getLastPublishEntry();
        uploadErrorParams.put("channel", channel);
        TrackHelper.trackElementWithParams(AppContext2.getContext().getString(R.string.track_element_publish_upload_error), uploadErrorParams);
    }

    public static void trackUnknownUploadError(String pageTitle, String errorMessage) {
        String contentType = AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_unknow);
        trackUploadError(pageTitle, contentType, errorMessage);
    }

    /**
     * The draft must not be null. The page title comes from the draft's handle type. For atlas
     * drafts (type 2) the item count is appended directly to the label, so three atlas models give
     * the label followed by "3".
     */
    public static void trackPublishDraftError(PublishDraft publishDraftLocal) {
        HashMap<String, Object> uploadErrorParams = new HashMap<>();

        String pageTitle = PublishHelperPresenter.getPageTitle(publishDraftLocal.getHandleType());
        uploadErrorParams.put("page_title", pageTitle);
        int type = publishDraftLocal.getType();
        String contentType = contentTypeLabel(type);
        if (type == 2) {
            contentType = contentType + ListUtils.size(publishDraftLocal.getAtlasModels());
        }
        String remark = AppContext2.getContext().getString(R.string.track_remarks_publish_upload_error, contentType, publishDraftLocal.getError());
        uploadErrorParams.put("remarks", remark);
        String channel = getLastPublishEntry();
        uploadErrorParams.put("channel", channel);
        TrackHelper.trackElementWithParams(AppContext2.getContext().getString(R.string.track_element_publish_upload_error), uploadErrorParams);
    }


}
