/*
 * Uploads local files to an OSS bucket using temporary STS credentials carried by an OssStsToken.
 * Each upload method builds a fresh OSSClient from the token's endpoint and credentials. It then
 * puts the file either synchronously, returning the object key, or asynchronously, relaying
 * progress, success and failure to an UploadCallback. Generated keys take the form
 * dir/32-hex-UUID.ext. getInstance hands out one process-wide instance that holds only the
 * application context.
 */
package com.albevo.player.filecloud;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.publish.model.OssStsToken;

import java.util.UUID;

public class OssUploader {

    private Context context;
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static OssUploader instance;

    public final static String TYPE_AUDIO = "audio";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_COVER = "cover";
    public final static String TYPE_ATLAS = "atlas";

    /**
     * Keeps the context exactly as passed, whereas getInstance passes the application context
     * instead.
     */
    public OssUploader(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls ignore the argument and return the cached
     * instance.
     */
    public static OssUploader getInstance(Context context) {
        if (null == instance) {
            instance = new OssUploader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Blocks until the put completes, so it must run off the main thread. SDK ClientException and
     * ServiceException propagate to the caller, and the return value is the object key, not a URL.
     */
    public String uploadFile(OssStsToken ossModel, String filePath) throws ClientException, ServiceException {
        String endpoint = ossModel.getEndpoint();
        StsCredentialProvider credentialProvider = new StsCredentialProvider(ossModel.getAccessKeyId(),
                ossModel.getAccessKeySecret(), ossModel.getSecurityToken(), ossModel.getExpiration());
        OSS oss = new OSSClient(context, endpoint, credentialProvider);

        // The extension is the text after the last dot, lower-cased, so "/sdcard/Song.MP3" gives
        // "mp3". With no dot, lastIndexOf returns -1 and the whole path is taken, lower-cased.
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        StringBuilder objectKey = new StringBuilder();
        // For dir "music" and "a.MP3", the key is "music/" plus 32 hex characters plus ".mp3".
        // Stripping the four dashes from the 36-character UUID leaves 32.
        objectKey
                .append(ossModel.getDir())
                .append("/")
                .append(UUID.randomUUID().toString().replaceAll("-", ""))
                .append(".")
                .append(ext);

        PutObjectRequest putObjectRequest = new PutObjectRequest(ossModel.getBucket(), objectKey.toString(), filePath);
        oss.putObject(putObjectRequest);
        return objectKey.toString();
    }

    /**
     * Uses the caller's objectKey unchanged and returns the SDK task so the caller can cancel or
     * wait on it. Callbacks fire on whatever thread the SDK uses, so wrap them in
     * MainThreadUploadCallback for UI work.
     */
    public OSSAsyncTask<PutObjectResult> uploadFileAsync(OssStsToken ossModel,
                                                         String filePath,
                                                         String objectKey,
                                                         UploadCallback callback) {
        String endpoint = ossModel.getEndpoint();
        StsCredentialProvider credentialProvider = new StsCredentialProvider(ossModel.getAccessKeyId(),
                ossModel.getAccessKeySecret(), ossModel.getSecurityToken(), ossModel.getExpiration());
        OSS oss = new OSSClient(context, endpoint, credentialProvider);

        PutObjectRequest putObjectRequest = new PutObjectRequest(ossModel.getBucket(), objectKey, filePath);
        // reportProgress turns the byte counts into the percentage passed on.
        putObjectRequest.setProgressCallback(((request, currentSize, totalSize) ->
                reportProgress(callback, request, currentSize, totalSize)));
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getETag();
                result.getRequestId();
                // The success payload is the raw PutObjectResult.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Both error strings start empty, so a side that did not fail is reported as ""
                // and not null.
                String errorCode = "";
                String hostId = "";
                String requestId = "";
                String message = "";
                String clientErrorCodeMessage = "";
                if (clientExcepion != null) {
                    clientErrorCodeMessage = clientExcepion.getMessage();
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    errorCode = serviceException.getErrorCode();
                    requestId = serviceException.getRequestId();
                    hostId = serviceException.getHostId();

                    Logger.log("ErrorCode", errorCode);
                    Logger.log("RequestId", requestId);
                    Logger.log("HostId", hostId);
                    Logger.log("RawMessage", serviceException.getRawMessage());
                    message = serviceException.getRawMessage();
                }
                // The client exception message comes first, the raw server message second.
                callback.onFailure(clientErrorCodeMessage, message);
            }
        });
        return task;
    }

    /**
     * Adds a hook that receives the final key just before onSuccess.
     */
    public interface KeyUploadCallback extends UploadCallback {

        void onKeyReady(String key);
    }

    /**
     * Like uploadFileAsync, but it generates the key itself and returns no task. The SDK task is
     * not handed back, so this method gives no handle to cancel the upload.
     */
    public void uploadFileWithCallback(OssStsToken ossModel,
                                       String filePath,
                                       KeyUploadCallback callback,
                                       boolean isInternalEndpoint) {
        String endpoint = ossModel.getEndpoint();
        StsCredentialProvider credentialProvider = new StsCredentialProvider(ossModel.getAccessKeyId(),
                ossModel.getAccessKeySecret(), ossModel.getSecurityToken(), ossModel.getExpiration());
        OSS oss = new OSSClient(context, endpoint, credentialProvider);

        String ext = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        StringBuilder objectKey = new StringBuilder();
        objectKey
                .append(ossModel.getDir())
                .append("/")
                .append(UUID.randomUUID().toString().replaceAll("-", ""))
                .append(".")
                .append(ext);

        PutObjectRequest putObjectRequest = new PutObjectRequest(ossModel.getBucket(), objectKey.toString(), filePath);
        putObjectRequest.setProgressCallback(((request, currentSize, totalSize) ->
                reportProgress(callback, request, currentSize, totalSize)));
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getETag();
                result.getRequestId();

                String serverKey = objectKey.toString();
                // An internal endpoint prefixes the key with the token's domain, so domain "media"
                // and key "d/k.mp3" give "media/d/k.mp3". Otherwise the bare key is reported.
                if (isInternalEndpoint) {
                    serverKey = ossModel.getDomain() + "/" + objectKey.toString();
                }
                // onKeyReady runs before onSuccess, and both receive the same string.
                callback.onKeyReady(serverKey);
                callback.onSuccess(serverKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String errorCode = "";
                String hostId = "";
                String requestId = "";
                String message = "";
                String clientErrorCodeMessage = "";
                if (clientExcepion != null) {
                    clientErrorCodeMessage = clientExcepion.getMessage();
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    errorCode = serviceException.getErrorCode();
                    requestId = serviceException.getRequestId();
                    hostId = serviceException.getHostId();

                    Logger.log("ErrorCode", errorCode);
                    Logger.log("RequestId", requestId);
                    Logger.log("HostId", hostId);
                    Logger.log("RawMessage", serviceException.getRawMessage());
                    message = serviceException.getRawMessage();
                }
                callback.onFailure(clientErrorCodeMessage, message);
            }
        });
    }

    /**
     * Percent uses float division, so 512 of 2048 bytes gives 25. If totalSize is 0, the quotient
     * is NaN or infinity, and the int cast yields 0 or Integer.MAX_VALUE.
     */
    private static void reportProgress(UploadCallback listener,
                                       PutObjectRequest request,
                                       long currentSize,
                                       long totalSize) {
        listener.onProgress(currentSize, totalSize, (int) (currentSize * 100.0F / totalSize));
    }

    /**
     * uploadFileWithCallback picks this overload because its callback is statically a
     * KeyUploadCallback; the percent is computed the same way.
     */
    private static void reportProgress(KeyUploadCallback listener,
                                       PutObjectRequest request,
                                       long currentSize,
                                       long totalSize) {
        listener.onProgress(currentSize, totalSize, (int) (currentSize * 100.0F / totalSize));
    }
}
