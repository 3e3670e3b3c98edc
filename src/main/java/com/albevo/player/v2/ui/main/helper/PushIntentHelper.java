/*
 * Turns an incoming Intent into actions on app start: one method picks a target URL from push,
 * shortcut, deep-link or router extras, logging clicks and routing some of them, and the other
 * handles publish results. For a finished publish it posts the result model on LiveMirror straight
 * away. For a draft publish it first waits for SoLoader, then on an AsyncChain task creates
 * drafts, enqueues one chain of network-bound WorkManager jobs per draft, and posts a work model
 * through postDraftCreated. The class keeps no fields, so calls need no set order.
 */
package com.albevo.player.v2.ui.main.helper;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.albevo.player.services.base.ActionRouter;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.soloader.SoLoaderManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.model.PublishResultModel;
import com.albevo.player.v2.ui.publishv2.v3.PublishGetStsTokenWorker;
import com.albevo.player.v2.ui.publishv2.v3.PublishPreHandleWorker;
import com.albevo.player.v2.ui.publishv2.v3.PublishSaveMusicWorker;
import com.albevo.player.v2.ui.publishv2.v3.PublishUploadNormalWorker;
import com.albevo.player.v2.ui.publishv2.v3.PublishUploadVideoWorker;
import com.albevo.player.v2.ui.publishv2.v3.PublishWorkModel;
import com.albevo.player.v2.utils.AsyncChain;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.HashMap;

import app.publish.db.PublishDraft;

public class PushIntentHelper {

    /**
     * 解析push上报
     *
     * @param intent Intent
     */
    public String resolvePushUrl(Intent intent) {
        String url = null;
        String action = intent.getStringExtra("action");
        String pageTitle = intent.getStringExtra("title");
        String pushType = intent.getStringExtra("push_type");
        String bizTaskId = intent.getStringExtra("taskID");
        String deepLinkUrl = intent.getStringExtra("deep_link_url");
        String routerPath = intent.getStringExtra("ROUTER_PATH");
        String musicChannel = intent.getStringExtra("musicChannel");
        String selectName = intent.getStringExtra("selectName");
        String shortCutAction = intent.getStringExtra("short_cut_action");
        String shortCutPageTitle = intent.getStringExtra("short_cut_title");
        String shortCutName = intent.getStringExtra("short_cut_name");
        // Branches are checked in a fixed order, so the first non-empty extra wins: action, then
        // shortcut action, deep link, music channel, select name, and bare router path. Only the
        // first three route at once; the last three only build and return a URL for the caller.
        // With no usable extra the result stays null.
        if (StringUtils.isNotEmpty(action)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page_title", pageTitle);
            paramsMap.put("url", action);
            paramsMap.put("push_type", pushType);
            paramsMap.put("platform", "android");
            paramsMap.put("business_task_id", bizTaskId);
            // The push click is tracked before routing, with the action string itself sent as the
            // "url" parameter.
            TrackHelper.trackEventParams("push_click", paramsMap);
            ActionRouter.getInstance().route(action);
            url = action;
        } else if (StringUtils.isNotEmpty(shortCutAction)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page_title", shortCutPageTitle);
            // Shortcut clicks are tracked as an element named by the shortcut name, not as a
            // push_click event.
            TrackHelper.trackElementWithParams(shortCutName, paramsMap);
            ActionRouter.getInstance().route(shortCutAction);
            url = shortCutAction;
        } else if (StringUtils.isNotEmpty(deepLinkUrl)) {
            ActionRouter.getInstance().route(deepLinkUrl);
            url = deepLinkUrl;
        } else if (StringUtils.isNotEmpty(musicChannel)) {
            // Plain string joining, so routerPath "/music/home" with musicChannel "pop" gives
            // "/music/home?musicChannel=pop", with the value added as is.
            url = routerPath + "?musicChannel=" + musicChannel;
        } else if (StringUtils.isNotEmpty(selectName)) {
            // Unlike the branch above, this goes through Uri.Builder, which encodes the value and
            // adds it after any query the path already has.
            url = Uri.parse(routerPath).buildUpon().appendQueryParameter("selectName", selectName).build().toString();
        } else if (StringUtils.isNotEmpty(routerPath)) {
            url = routerPath;
        }
        return url;
    }

    /**
     * 操作发布信息
     */
    public void handlePublishIntent(Context context, Intent intent) {
        boolean formPublish = intent.getBooleanExtra("form_publish", false);
        boolean formPublishDraft = intent.getBooleanExtra("form_publish_draft", false);
        // The finished-publish flag is checked first, so when both flags are set the draft branch
        // never runs.
        if (formPublish) {
            ArrayList successList = (ArrayList) intent.getSerializableExtra("successList");
            ArrayList failModels = intent.getParcelableArrayListExtra("errorList");
            String topicId = intent.getStringExtra("topicId");
            String trackName = intent.getStringExtra("trackName");
            int recommendPublishCount = intent.getIntExtra("recommend_publish_count", 0);
            PublishResultModel model = new PublishResultModel();
            model.setErrorMedias(failModels);
            model.setMusicList(successList);
            model.setTopicId(topicId);
            model.setTrackName(trackName);
            model.setRecommendPublishCount(recommendPublishCount);
            // Subscribers to this key get the failed media, the successful music list, topic,
            // track name and recommend count in one model.
            LiveMirror.getInstance().post("publish_work_then_insert_home_success", model);
        } else if (formPublishDraft) {
            String topicId = intent.getStringExtra("topicId");
            String trackName = intent.getStringExtra("trackName");
            int recommendPublishCount = intent.getIntExtra("recommend_publish_count", 0);
            ArrayList<PublishMediaMulModel> successList = (ArrayList<PublishMediaMulModel>) intent.getSerializableExtra("successList");
            // Draft creation and the upload jobs start only in onLoaded, after the native
            // libraries for this set have loaded; nothing here runs if that callback never fires.
            SoLoader.startLoad(context, new int[]{1}, false, new SoLoaderManager.SoLoadListener() {
                @Override
                public void onLoaded() {
                    AsyncChain.INSTANCE.run(() -> {
                        // 发布
                        ArrayList<PublishDraft> drafts = DomainFacade.getInstance().getDomain().getPublishBusiness().createDrafts(successList, recommendPublishCount);
                        // Each draft gets its own chain of five jobs, so several drafts upload
                        // side by side.
                        for (PublishDraft draft : drafts) {
                            // 网络约束
                            Constraints networkFlag = new Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build();
                            OneTimeWorkRequest.Builder preHandle = new OneTimeWorkRequest.Builder(PublishPreHandleWorker.class);
                            preHandle.setConstraints(networkFlag);
                            // Only the first job is given the draft id; WorkManager hands each
                            // job's output data to the next job as its input, so later steps get
                            // what they need from the step before them.
                            preHandle.setInputData(new Data.Builder().putString("draftId", draft.getCode()).build());


                            OneTimeWorkRequest.Builder getStsToken = new OneTimeWorkRequest.Builder(PublishGetStsTokenWorker.class);
                            getStsToken.setConstraints(networkFlag);

                            OneTimeWorkRequest.Builder uploadNormal = new OneTimeWorkRequest.Builder(PublishUploadNormalWorker.class);
                            uploadNormal.setConstraints(networkFlag);

                            OneTimeWorkRequest.Builder saveMusic = new OneTimeWorkRequest.Builder(PublishSaveMusicWorker.class);
                            saveMusic.setConstraints(networkFlag);

                            OneTimeWorkRequest.Builder uploadVideo = new OneTimeWorkRequest.Builder(PublishUploadVideoWorker.class);
                            uploadVideo.setConstraints(networkFlag);

                            // Jobs run strictly in this order, and WorkManager does not run the
                            // jobs after a step that fails or is cancelled.
                            WorkManager.getInstance(AppContext.getContext())
                                    .beginWith(preHandle.build())
                                    .then(getStsToken.build())
                                    .then(uploadNormal.build())
                                    .then(saveMusic.build())
                                    .then(uploadVideo.build())
                                    .enqueue();
                        }
                        // An empty draft list yields null, which postDraftCreated drops, so no
                        // event is posted.
                        if (ListUtils.isEmpty(drafts)) {
                            return null;
                        }
                        PublishWorkModel workModel = new PublishWorkModel();
                        workModel.setDrafts(drafts);
                        workModel.setTopicId(topicId);
                        workModel.setTrackName(trackName);
                        workModel.setRecommendPublishCount(recommendPublishCount);
                        workModel.setShowDialog(true);
                        // The dialog is hidden only when exactly one media was sent and its front
                        // media is set; for example two items, or one item with an empty front
                        // media, keep showDialog true.
                        if (ListUtils.size(successList) == 1 && StringUtils.isNotEmpty(successList.get(0).getMediaInfo().getFrontMedia())) {
                            workModel.setShowDialog(false);
                        }
                        return workModel;
                    }).onResult(publishWorkModel -> postDraftCreated(publishWorkModel)).apply();
                }
            });
        }
    }

    /**
     * Posts the draft-created model on LiveMirror; a null model from the async step means no
     * drafts were made and is ignored.
     */
    private void postDraftCreated(PublishWorkModel workModel) {
        if (workModel == null) {
            return;
        }
        LiveMirror.getInstance().post("event_publish_work_create_draft", workModel);
    }
}
