/*
 * Runs as a WorkManager step that loads a draft by id and requests one upload config (OssStsToken)
 * for each upload kind that the draft type needs. Each token is passed on as JSON in the output
 * Data under its kind, alongside draftId. When any request fails, the draft is marked status 3
 * with error texts, but the worker still returns success, so the next step in the chain sees the
 * status instead of the chain stopping. The draft is saved in either case.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.player.exceptions.ApiException;
import app.publish.db.PublishDraft;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.datasource.repository.http.configuration.exception.NetworkException;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;

public class PublishGetStsTokenWorker extends Worker {

    public static final String PUBLISH_TAG = "publishTag";

    public PublishGetStsTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String draftId = getInputData().getString("draftId");
        PublishDraft publishDraftLocal = DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(draftId);
        // Status 3 is the value this worker and PublishPreHandleWorker set when a step fails; such
        // a draft is passed on with its input data unchanged.
        if (publishDraftLocal.getStatus() == 3) {
            return Result.success(getInputData());
        }
        List<String> typeArray = new ArrayList<>();
        // Type 0 needs only "audio", type 1 needs "audio" and "cover", and type 2 needs "audio"
        // and "atlas". Any other type leaves the list empty, so the output holds only draftId.
        switch (publishDraftLocal.getType()) {
            case 0:
                typeArray.add("audio");
                break;
            case 1:
                typeArray.add("audio");
                typeArray.add("cover");
                break;
            case 2:
                typeArray.add("audio");
                typeArray.add("atlas");
                break;
            default:
                //do nothing
        };
        boolean isGetStsTokenSuccess = true;
        String errorMessage = "";
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("draftId", draftId);
        // A failed request leaves token null, and that null is still serialized under its key.
        // errorMessage keeps the message of the last failure.
        for (String type : typeArray) {
            OssStsToken token = null;
            try {
                token = DomainFacade.getInstance().getBusinessManager().getPublishService().getUploadConfig(type);
            } catch (Exception e) {
                isGetStsTokenSuccess = false;
                if (e instanceof ApiException) {
                    errorMessage = e.getMessage();
                } else if (e instanceof NetworkException) {
                    errorMessage = AppContext2.getContext().getString(R.string.feed_upload_net_error_default_tip);
                } else {
                    errorMessage = AppContext2.getContext().getString(R.string.feed_upload_error_default_tip);
                }
            };
            dataBuilder.putString(type, JsonUtils.toJson(token));
        }
        if (!isGetStsTokenSuccess) {
            publishDraftLocal.setStatus(3);
            publishDraftLocal.setError(AppContext2.getContext().getString(R.string.feed_upload_error_oss_token_get_error));
            publishDraftLocal.setShowError(errorMessage);
        }
        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(publishDraftLocal);
        Data outputData = dataBuilder.build();
        return Result.success(outputData);
    }

}
