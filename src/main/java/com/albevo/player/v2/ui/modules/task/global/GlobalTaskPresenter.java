/*
 * Connects the global task dialog to the task domain layer. Each action submits a blocking
 * DomainFacade call through workflow(), then hands the result to a GlobalTaskView method and often
 * starts a further page or header refresh. Loading failures are passed to view.showError, while
 * action failures show a toast, and only when the error is an ApiException. The short methods such
 * as loadData, signIn and receiveBubble are the names the dialog calls, and each forwards to one
 * workflow method.
 */
package com.albevo.player.v2.ui.modules.task.global;

import app.player.exceptions.ApiException;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;
import com.albevo.player.v2.business.h5.modelv3.PageConfig;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import kotlin.Triple;

class GlobalTaskPresenter extends MvpPresenter {

    /**
     * The presenter calls the view only from result and error callbacks.
     */
    private final GlobalTaskView view;

    GlobalTaskPresenter(GlobalTaskView view) {
        this.view = view;
    }

    /**
     * Full reload: task list, header, top banner and, when present, the piggy bank bonus.
     */
    void refreshPageData() {
        workflow().submit(GlobalTaskPresenter::loadPageData)
                .onResult(this::applyPageData)
                .onError(this::onPageDataError)
                .apply();
    }

    /**
     * Reloads the header, banner and bonus but not the task list.
     */
    void refreshHeaderData() {
        workflow().submit(GlobalTaskPresenter::loadHeaderData)
                .onResult(this::applyHeaderData)
                .onError(this::onHeaderDataError)
                .apply();
    }

    /**
     * Reloads only the list and header. The banner and bonus keep their last shown values.
     */
    void refreshListAndHeader() {
        workflow().submit(GlobalTaskPresenter::loadListAndHeaderData)
                .onResult(this::applyListAndHeaderData)
                .onError(this::onListDataError)
                .apply();
    }

    /**
     * Reloads only the task list; the loaded list is passed straight to the view.
     */
    void refreshTaskList() {
        workflow().submit(GlobalTaskPresenter::fetchTaskList)
                .onResult(view::showTaskList)
                .onError(this::onTaskListError)
                .apply();
    }

    // The names the dialog calls these by.

    void loadData() {
        refreshPageData();
    }

    /** After a listen reward was received elsewhere: the list and the coin header change. */
    void refreshListenReward() {
        refreshListAndHeader();
    }

    void accelerate(int taskId, int unFinishTimeSeconds) {
        loadRewardVideo(taskId, unFinishTimeSeconds);
    }

    void receiveListenReward(ListenRewardModel model, int id) {
        claimProgressReward(model, id);
    }

    /** Claims a piggy bank bubble; the reward is shown with the today flag. */
    void receiveBubble(String taskKey, boolean today) {
        loadTaskStatus(taskKey, today);
    }

    /** A timed task ran its time: it is reported, then the page reloads. */
    void completeTimeTask(String taskType) {
        // The page reloads only after the save succeeds. A failed save is dropped by ignoreError,
        // so the user sees neither an error nor a reload.
        saveTaskType(taskType);
    }

    /** Sign-in opens the sign-in choice, built from the task config. */
    void signIn() {
        loadTaskConfig();
    }

    void takePiggyBank() {
        loadDialogData();
    }

    /** The upgrade shows the red packet data the upgrade dialog needs. */
    void upgradePiggy() {
        loadTaskInfo();
    }

    /**
     * Success reports true with the loaded model. Failure reports false with null, so the view
     * must accept a null model.
     */
    void loadRewardVideo(int taskId, int unFinishTimeSeconds) {
        workflow().submit(() -> fetchRewardVideo(taskId, unFinishTimeSeconds))
                .onResult(this::onRewardVideoLoaded)
                .onError(this::onRewardVideoError)
                .apply();
    }

    /**
     * The page refresh is submitted before the result is shown. Its data arrives later, so the
     * result dialog appears over the old list until the reload finishes.
     */
    void claimRedPacket(GlobalTaskModel model) {
        workflow().submit(() -> requestRedPacket(model))
                .onResult(result -> onRedPacketClaimed(model, result))
                .onError(GlobalTaskPresenter::onRedPacketError)
                .apply();
    }

    /**
     * The id from the adapter is a stage's reward id. It is passed as the first argument of
     * receiveListenReward, together with the model's business name.
     */
    void claimProgressReward(ListenRewardModel model, int id) {
        workflow().submit(() -> requestProgressReward(id, model))
                .onResult(result -> onProgressRewardClaimed(model, result))
                .onError(GlobalTaskPresenter::onProgressRewardError)
                .apply();
    }

    void loadTaskInfo() {
        workflow().submit(GlobalTaskPresenter::fetchTaskInfo)
                .onResult(this::onTaskInfoLoaded)
                .onError(GlobalTaskPresenter::onTaskInfoError)
                .apply();
    }

    void loadTaskStatus(String taskId, boolean today) {
        workflow().submit(() -> fetchTaskStatus(taskId))
                .onResult(result -> onTaskStatusLoaded(today, result))
                .onError(GlobalTaskPresenter::onTaskStatusError)
                .apply();
    }

    void claimTask(TaskModel2 model) {
        workflow().submit(() -> requestTaskClaim(model))
                .onResult(result -> onTaskClaimed(model, result))
                .onError(GlobalTaskPresenter::onTaskClaimError)
                .apply();
    }

    void loadTaskConfig() {
        workflow().submit(GlobalTaskPresenter::fetchTaskConfig)
                .onResult(this::onTaskConfigLoaded)
                .onError(GlobalTaskPresenter::onTaskConfigError)
                .apply();
    }

    void saveTaskType(String taskType) {
        workflow().submit(() -> persistTaskType(taskType))
                .onResult(this::onTaskTypeSaved)
                .onError(GlobalTaskPresenter::ignoreError)
                .apply();
    }

    void loadDialogData() {
        workflow().submit(GlobalTaskPresenter::fetchDialogData)
                .onResult(this::onDialogDataLoaded)
                .onError(GlobalTaskPresenter::onDialogDataError)
                .apply();
    }

    /**
     * Makes three calls in sequence; if any throws, the whole load fails and onPageDataError
     * handles it. The header's new-UI flag is true exactly when the page config has a piggy bank.
     * The Triple holds (tasks, header info, config) in that order, and applyPageData reads them
     * back by position.
     */
    private static Triple loadPageData() {
        List tasks = DomainFacade.getInstance().business().taskBusiness().getTaskList();
        RedPacketInfoModel info = DomainFacade.getInstance().business().taskBusiness().getRedPacketInfo();
        PageConfig config = DomainFacade.getInstance().business().taskBusiness().getPageConfig();
        info.setNewUI(config.getPiggyBank() != null);
        return new Triple<>(tasks, info, config);
    }

    /**
     * When the config has no piggy bank, showTaskBonus is not called.
     */
    private void applyPageData(Triple data) {
        view.showHeaderData((RedPacketInfoModel) data.getSecond());
        view.showTaskList((List) data.getFirst());
        view.showTopBanner(((PageConfig) data.getThird()).getBanner());
        if (((PageConfig) data.getThird()).getPiggyBank() != null) {
            view.showTaskBonus(((PageConfig) data.getThird()).getPiggyBank());
        }
    }

    /**
     * The first slot is null because applyHeaderData never reads the task list.
     */
    private static Triple loadHeaderData() {
        RedPacketInfoModel info = DomainFacade.getInstance().business().taskBusiness().getRedPacketInfo();
        PageConfig config = DomainFacade.getInstance().business().taskBusiness().getPageConfig();
        info.setNewUI(config.getPiggyBank() != null);
        return new Triple<>(null, info, config);
    }

    private void applyHeaderData(Triple data) {
        view.showHeaderData((RedPacketInfoModel) data.getSecond());
        view.showTopBanner(((PageConfig) data.getThird()).getBanner());
        if (((PageConfig) data.getThird()).getPiggyBank() != null) {
            view.showTaskBonus(((PageConfig) data.getThird()).getPiggyBank());
        }
    }

    /**
     * The config slot is null and the new-UI flag is not set here; applyListAndHeaderData reads
     * only the first two slots.
     */
    private static Triple loadListAndHeaderData() {
        RedPacketInfoModel info = DomainFacade.getInstance().business().taskBusiness().getRedPacketInfo();
        List tasks = DomainFacade.getInstance().business().taskBusiness().getTaskList();
        return new Triple<>(tasks, info, null);
    }

    private void applyListAndHeaderData(Triple data) {
        view.showTaskList((List) data.getFirst());
        view.showHeaderData((RedPacketInfoModel) data.getSecond());
    }

    /**
     * Load errors go to the view so it can show them. The same pattern repeats for the header,
     * list-and-header and task-list loads.
     */
    private boolean onPageDataError(Throwable e) {
        view.showError(e);
        return false;
    }

    private boolean onHeaderDataError(Throwable e) {
        view.showError(e);
        return false;
    }

    private boolean onListDataError(Throwable e) {
        view.showError(e);
        return false;
    }

    private static List fetchTaskList() {
        return DomainFacade.getInstance().business().taskBusiness().getTaskList();
    }

    private boolean onTaskListError(Throwable e) {
        view.showError(e);
        return false;
    }

    private static TimeAccelerateModel fetchRewardVideo(int taskId, int unFinishTimeSeconds) {
        return DomainFacade.getInstance().business().accelerateBusiness().accelerate(taskId, unFinishTimeSeconds);
    }

    private void onRewardVideoLoaded(TimeAccelerateModel result) {
        view.showRewardVideoResult(true, result);
    }

    private boolean onRewardVideoError(Throwable e) {
        view.showRewardVideoResult(false, null);
        return false;
    }

    /**
     * The fixed string "global_red_package" is sent as the second argument, together with the
     * task's type.
     */
    private static Integer requestRedPacket(GlobalTaskModel task) {
        return DomainFacade.getInstance().business().taskBusiness().receiveRedPacket(task.getTaskType(), "global_red_package");
    }

    private void onRedPacketClaimed(GlobalTaskModel task, Integer result) {
        refreshPageData();
        view.showRedPacketResult(task, result);
    }

    /**
     * Only ApiException messages reach the user as a toast; other failures pass silently. The
     * claim, info, status, config and dialog handlers below follow the same rule.
     */
    private static boolean onRedPacketError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());
        }
        return false;
    }

    private static Integer requestProgressReward(int index, ListenRewardModel progress) {
        return DomainFacade.getInstance().business().taskBusiness().receiveListenReward(index, progress.getOverBusinessName());
    }

    private void onProgressRewardClaimed(ListenRewardModel progress, Integer result) {
        refreshPageData();
        view.showProgressResult(progress, result);
    }

    private static boolean onProgressRewardError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());
        }
        return false;
    }

    private static RedPacketDataModel fetchTaskInfo() {
        return DomainFacade.getInstance().business().taskBusiness().getRedPacketData();
    }

    /**
     * The header is refreshed because loading this red packet data is followed by a header change.
     */
    private void onTaskInfoLoaded(RedPacketDataModel result) {
        refreshHeaderData();
        view.showTaskInfo(result);
    }

    private static boolean onTaskInfoError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());
        }
        return false;
    }

    private static RewardModel fetchTaskStatus(String taskId) {
        return DomainFacade.getInstance().business().taskBusiness().getTaskReward(taskId);
    }

    /**
     * The today flag is not used in the request; it is only passed through to the view with the
     * reward.
     */
    private void onTaskStatusLoaded(boolean today, RewardModel result) {
        refreshHeaderData();
        view.showTaskStatus(result, today);
    }

    private static boolean onTaskStatusError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());
        }
        return false;
    }

    private static Integer requestTaskClaim(TaskModel2 task) {
        return DomainFacade.getInstance().business().taskBusiness().receiveTaskReward(task.getTaskType());
    }

    /**
     * Unlike the other claim handlers, this one calls the view's onRefresh instead of
     * refreshPageData, so the view decides what gets reloaded.
     */
    private void onTaskClaimed(TaskModel2 task, Integer result) {
        view.onRefresh();
        view.showTaskClaimed(task, result);
    }

    private static boolean onTaskClaimError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());

        }
        return false;
    }

    private static ModelPairHolder fetchTaskConfig() {
        return DomainFacade.getInstance().business().taskBusiness().getTaskConfig();
    }

    /**
     * The config is shown before the page reload is submitted, so the sign-in choice opens without
     * waiting for the reload.
     */
    private void onTaskConfigLoaded(ModelPairHolder config) {
        view.showTaskConfig(config);
        refreshPageData();
    }

    private static boolean onTaskConfigError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());
        }
        return false;
    }

    /**
     * The workflow needs a result to call onResult, so TRUE is returned once the save call has
     * returned without throwing.
     */
    private static Boolean persistTaskType(String type) {
        DomainFacade.getInstance().business().taskBusiness().saveTaskType(type);
        return Boolean.TRUE;
    }

    private void onTaskTypeSaved(Boolean ignored) {
        refreshPageData();
    }

    /**
     * Any failure is dropped without showing anything to the user.
     */
    private static boolean ignoreError(Throwable e) {
        return false;
    }

    private static RewardModel fetchDialogData() {
        return DomainFacade.getInstance().business().taskBusiness().getDialogReward();
    }

    private void onDialogDataLoaded(RewardModel result) {
        refreshHeaderData();
        view.showDialogData(result);
    }

    private static boolean onDialogDataError(Throwable e) {
        if (e instanceof ApiException ) {
            ToastUtils.show(AppContext.getContext(), e.getMessage());

        }
        return false;
    }
}
