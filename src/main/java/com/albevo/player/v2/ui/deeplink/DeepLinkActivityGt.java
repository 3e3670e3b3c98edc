/*
 * Handles taps on push notifications. It first reports a feedback event to PushManager, then
 * builds a PushMessage from the intent extras and routes it with PushRouter. A message that cannot
 * be parsed, or routing that throws, falls back to opening "/home". Feedback is sent before
 * parsing, so it is attempted even when the message turns out unusable, and the activity finishes
 * on every path.
 */
package com.albevo.player.v2.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.igexin.sdk.PushManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.third.push.PushMessage;

import app.navigation.UrlRouter;
import app.push.PushRouter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class DeepLinkActivityGt extends AppCompatActivity {

    private static final String logTag = "GTOffline";
    /**
     * Returns null if any step throws, for example when the intent has no extras or "count" is
     * missing or not an integer ("3" gives 3, "abc" gives null); onCreate treats null as an empty
     * message.
     */
    private PushMessage parsePushMessage(Intent intent) {
        try {
            PushMessage pushMessage = new PushMessage();
            pushMessage.setTitle(intent.getExtras().getString("title"));
            pushMessage.setAction(intent.getExtras().getString("action"));
            pushMessage.setBusinessTaskId(intent.getExtras().getString("business_task_id"));
            pushMessage.setCount(Integer.parseInt(intent.getExtras().getString("count")));
            return pushMessage;
        } catch (Exception e) {
            return null;
        }
    }

    private void sendFeedback(Intent intent) {
        try {
            String pActionId = intent.getStringExtra("gtaction");
            if (pActionId != null) {
                String pTaskId = intent.getStringExtra("gttask");
                PushManager instance = PushManager.getInstance();
                String clientid = instance.getClientid(this);
                // String.valueOf turns a null task id into "null". The message id is the MD5 of
                // task id + client id + a dashless random UUID, so each call yields a new id;
                // BigInteger.toString(16) drops leading zeros, so the id can be shorter than 32
                // hex digits.
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(pTaskId));
                stringBuilder.append(clientid);
                stringBuilder.append(UUID.randomUUID().toString().replaceAll("-", ""));
                String builder = stringBuilder.toString();
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(builder.getBytes(StandardCharsets.UTF_8));
                String pMessageId = new BigInteger(1, messageDigest.digest()).toString(16);
                Context context = this;
                // A non-numeric "gtaction" throws here, and the catch below ends the method with
                // no feedback sent.
                int pActionId2 = Integer.parseInt(pActionId);
                instance.sendFeedbackMessage(context, pTaskId, pMessageId, pActionId2);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        new StringBuilder().append("intent info:").append(intent.toString());
        sendFeedback(intent);
        PushMessage pushMessage = parsePushMessage(intent);
        if (pushMessage == null) {
            Logger.info(logTag, "message empty");
            UrlRouter.open(this, "/home");
            this.finish();
            return;
        }

        try {
            PushRouter pushRouter = new PushRouter();
            pushRouter.openFromPush(this, pushMessage);
            this.finish();
        } catch (Exception e) {
            Logger.error(logTag, "onMessage: ", e);
            UrlRouter.open(this, "/home");
            this.finish();
        }
    }

    /**
     * Only calls super, so an intent delivered to an existing instance is not parsed or routed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
