package com.albevo.player.main.message.presenter;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.main.message.business.MessageBusiness;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import app.message.model.AssistantList;
import app.message.model.AssistantMessage;

import ui.contract2.DataView;

import util.StringUtils;

/**
 * 聊天详情
 */
public class MessageDialogPresenter extends CommonListPresenter<AssistantList, DataView> {
    /**
     * Sent with every fetch, read report and message. It defaults to "dialog", and setDialogType
     * ignores empty values.
     */
    private String dialogType = "dialog";
    private OssUploader.KeyUploadCallback uploadCallback;

    public MessageDialogPresenter(DataView view) {
        super(view);
    }


    /**
     * 更新已读状态
     */
    public void clearUnread() {
        workflow().work(
                this::reportDialogRead
        ).onResult(
                this::notifyClearUnread
        ).apply();
    }

    @Override
    public AssistantList loadData(boolean isRefresh) {
        // A refresh starts at offset "0" but still passes the last list's cursors. Both cursors
        // are empty only before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String mode = data == null ? "" : data.getMode();
        String lastMsgId = data == null ? "" : data.getLastMsgId();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchAssistantMessages(dialogType, mode, lastMsgId, offset, 20);
    }

    public void setDialogType(String dialogType) {
        if (StringUtils.isNotEmpty(dialogType)) {
            this.dialogType = dialogType;
        }
    }

    /**
     * Sends the message content as a dialog message and reuses the upload flags for the result.
     * Failure sets the error flag, and success clears both flags.
     */
    public void sendText(AssistantMessage message) {
        workflow().work(
                () -> postText(message)
        ).onResult(
                res -> onSendSuccess(message, res)
        ).onError(
                e -> onSendError(message, e)
        ).apply();
    }


    public void upload(AssistantMessage item) {
        // The flags are set and shown before the work starts, so the item appears as uploading
        // immediately.
        item.setUploading(true);
        item.setUploadError(false);
        view.showData(item);
        workflow().work(
                () -> uploadFile(item)
        ).onResult(
                this::onItemUpdated
        ).onError(
                e -> onUploadError(item, e)
        ).apply();
    }

    /***
     * 更新已读记录
     */
    private Object reportDialogRead() {
        // The first argument is always "dialog", and the dialog type is passed as the second.
        DomainFacade.getInstance().business().getMessageBusiness().clearUnread("dialog", dialogType);
        return null;
    }

    /**
     * 发布未读数量更新通知
     */
    private void notifyClearUnread(Object data) {
        // Posts the "clearUnreadMsgCenter" event with the dialog type as its payload.
        LiveMirror.getInstance().post("clearUnreadMsgCenter", dialogType);
    }

    private Object postText(AssistantMessage message) {
        DomainFacade.getInstance().business().getMessageBusiness().sendDialogMessage(dialogType, message.getContent(), null);
        return null;
    }

    private boolean onSendError(AssistantMessage message, Throwable e) {
        message.setUploadError(true);
        message.setUploading(false);
        view.showData(message);
        return false;
    }


    private void onSendSuccess(AssistantMessage message, Object o) {
        message.setUploadError(false);
        message.setUploading(false);
        view.showData(message);
    }


    private boolean onUploadError(AssistantMessage item, Throwable e) {
        e.printStackTrace();
        item.setUploadError(true);
        item.setUploading(false);
        view.showData(item);
        return false;
    }

    private void onItemUpdated(AssistantMessage item) {
        view.showData(item);
    }


    /**
     * The returned message is shown by onItemUpdated. The final uploading and error flags come
     * from the callback below.
     */
    private AssistantMessage uploadFile(AssistantMessage message) {
        final MessageBusiness business = DomainFacade.getInstance().business().getMessageBusiness();
        uploadCallback = new OssUploader.KeyUploadCallback() {

            @Override
            public void onProgress(long currentSize, long totalSize, int progress) {

            }

            @Override
            public void onKeyReady(String key) {
                // The key is stored on the message so onSuccess can build the image path from it.
                message.setObjectKey(key);
            }

            @Override
            public void onFailure(String clientExceptionMessage, String serviceExceptionMessage) {
                message.setUploadError(true);
                message.setUploading(false);
                // The flags are set before posting, so the main-thread update shows the final
                // state.
                MainHandler.mainHandler.post(() -> {
                    notifyFailure(message);
                });
            }

            @Override
            public void onSuccess(Object data) {
                // Sends the image path with null text content. For example, key "a/b.jpg" is sent
                // as "/a/b.jpg".
                business.sendDialogMessage(dialogType, null, "/" + message.getObjectKey());
                message.setUploadError(false);
                message.setUploading(false);
                MainHandler.mainHandler.post(() -> {
                    notifySuccess(message);
                });
            }

            private void notifyFailure(AssistantMessage message) {
                view.showData(message);
            }

            private void notifySuccess(AssistantMessage message) {
                view.showData(message);
            }
        };
        DomainFacade.getInstance().business().fileCloudBusiness().downloadFile(message.getImgUrl(), uploadCallback);
        return message;
    }

}
