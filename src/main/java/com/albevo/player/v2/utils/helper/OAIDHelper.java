/*
 * Obtains the device OAID through the MdidSdkHelper SDK and hands it to the AppIdsUpdater given at
 * construction. getDeviceIdsAsync loads the native library and registers a certificate read from
 * an asset file. Until that registration succeeds, each call tries it again; after success, later
 * calls skip it. Once the certificate is in place, it starts the SDK with this object as the
 * listener. The SDK then reports back through onSupport, which passes the OAID on to the updater.
 */
package com.albevo.player.v2.utils.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.albevo.player.services.base.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @Description: 初始化辅助
 */
public class OAIDHelper implements IIdentifierListener {
    private static final String TAG = "OAIDHelper";
    /**
     * Asset name read by loadPemFromAssetFile; the resulting text is passed to
     * MdidSdkHelper.InitCert.
     */
    public static final String ASSET_FILE_NAME_CERT = "com.albevo.player.cert.pem";
    /**
     * 调用SDK前置的初始化证书步骤
     */
    private boolean isCertInit = false;

    /**
     * Receives the OAID from onSupport; when null, the SDK result is dropped.
     */
    private AppIdsUpdater appIdsUpdater = null;


    /**
     * interface for callback.
     */
    public interface AppIdsUpdater {
        /**
         * 异步获取 OAID
         * @param id 可获取的 ID
         */
        void onOaidObtained(@NonNull String id);
    }

    public OAIDHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // Starts empty so that a null supplier still produces a callback, with an empty string,
        // rather than none.
        String oaid = "";
        if (supplier != null) {
            oaid = supplier.getOAID();
        }

        if (appIdsUpdater != null) {
            appIdsUpdater.onOaidObtained(oaid);
        }
    }

    /**
     * Reads the asset line by line and appends "\n" after every line, including the last. Any
     * IOException is logged and gives "", so InitCert then receives empty text. The stream is
     * closed in finally on both paths.
     */
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        InputStream in = null;
        try {
            in = ctx.getAssets().open(assetName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            Logger.error(TAG, "loadPemFromAssetFile failed");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }


    public void getDeviceIdsAsync(Context context) {
        if (!isCertInit) { // 必要的证书初始化
            // Throwable is caught because System.loadLibrary fails with an Error
            // (UnsatisfiedLinkError), not an Exception; isCertInit then stays false, so the next
            // call retries.
            try {
                System.loadLibrary("msaoaidsec");
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context,ASSET_FILE_NAME_CERT));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (!isCertInit) {
            Logger.error(TAG, "getDeviceIds: cert init failed");
        }
        if (isCertInit) {
            int errorCode = CallFromReflect(context);
        }
    }

    /**
     * Passes this as the listener, so the SDK's result arrives in onSupport.
     */
    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }
}
