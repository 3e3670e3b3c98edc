/*
 * Receives batches of IM items from the connector and turns each recognised item into an event
 * posted on LiveMirror. onMessages walks the array, reads each item's type and content, decodes
 * the content with JsonUtils or org.json, and posts it under a key chosen by type. Text and reply
 * items share dispatchLiveMessage, gift items build a GiftLiveMessage inline, and messageCenter
 * and custom payloads are posted as decoded. The sender account, fromUser object and timestamp of
 * the call go onto every live and gift message built from that batch.
 */
package app.im.message;

import androidx.annotation.NonNull;

import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.services.connector.ConnectorListener2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

import model.FollowRoomMessage;
import live.GiftLiveMessage;
import live.LiveMessage;

/**
 * 消息分发类
 */
public class IMMessageDispatcher implements ConnectorListener2 {

    private static final String TAG = "IMDispatcher";

    // 组装直播消息并发出
    private void dispatchLiveMessage(String type, String fromAccount, JSONObject fromUser, long timestamp, TextMessage textMessageModel, ImMessage.SenderInfo rUser) {
        // Builds one LiveMessage and posts it under the liveMessage key. Text items pass a null
        // replied user, while replies pass the decoded SenderInfo. A null fromUser,
        // textMessageModel or rUser leaves the matching fields unset rather than failing.
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.setType(type);
        liveMessage.setFromAccount(fromAccount);

        if (fromUser != null) {
            // optString returns an empty string for a missing key, so an absent nickName or
            // headerImageUrl becomes "" rather than null.
            liveMessage.setNickName(fromUser.optString("nickName"));
            liveMessage.setHeaderImageUrl(fromUser.optString("headerImageUrl"));
        }

        liveMessage.setTimestamp(timestamp);

        if (textMessageModel != null) {
            // 文本内容
            liveMessage.setText(textMessageModel.getText());
        }

        if (rUser != null) {
            liveMessage.setRepliedHeaderImageUrl(rUser.getHeaderImageUrl());
            liveMessage.setRepliedUid(rUser.getUid());
        }

        // 发出
        LiveMirror.getInstance().post("liveMessage", liveMessage);
    }

    /**
     * Each array element is handled on its own. Non-object elements, empty content and
     * unrecognised types are skipped, and a JSONException in reply, gift or custom content is
     * caught for that item alone.
     */
    @Override
    public void onMessages(String fromAccount,
                           JSONObject fromUser,
                           long timestamp,
                           @NonNull JSONArray array) {
        new StringBuilder().append("from: ").append(fromAccount)
                .append(" timestamp:").append(timestamp)
                .append(" array:").append(array);
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.optJSONObject(index);
            // optJSONObject yields null for elements that are not JSON objects, such as plain
            // strings or numbers.
            if (item == null) {
                continue;
            }
            String type = item.optString("type");

            if (StringUtils.equals(RoomEvents.MessageType.MESSAGE_CENTER, type)) {
                String content = item.optString("content");
                if (!StringUtils.isEmpty(content)) {
                    // For messageCenter and text items the content string is itself the payload
                    // JSON. Reply, gift and custom content instead wraps the payload as a string
                    // under a data key.
                    MessageCenterPayload messageCenterPayload = JsonUtils.fromJson(content, MessageCenterPayload.class);
                    LiveMirror.getInstance().post(RoomEvents.MessageType.MESSAGE_CENTER, messageCenterPayload);
                }
            } else if (StringUtils.equals(RoomEvents.MessageType.TEXT, type)) {
                String content = item.optString("content");
                if (!StringUtils.isEmpty(content)) {
                    TextMessage textMessage = JsonUtils.fromJson(content, TextMessage.class);
                    dispatchLiveMessage(RoomEvents.MessageType.TEXT, fromAccount, fromUser, timestamp, textMessage, null);
                }
            } else if (StringUtils.equals(type, RoomEvents.MessageType.REPLY)) {
                String originData = item.optString("content");
                if (!StringUtils.isEmpty(originData)) {
                    try {
                        // Reply content carries data, a JSON string for the replied user, and
                        // desc, the reply text. For example, data holding {"uid":"7"} with desc
                        // "hi" posts a reply LiveMessage with text hi and replied uid 7.
                        JSONObject contentObject = new JSONObject(originData);
                        String data = contentObject.optString("data");

                        if (!StringUtils.isEmpty(data)) {
                            String desc = contentObject.optString("desc");
                            // Both data and desc must be non-empty, so a reply missing either
                            // posts nothing.
                            if (!StringUtils.isEmpty(desc)) {
                                ImMessage.SenderInfo replyUser = JsonUtils.fromJson(data, ImMessage.SenderInfo.class);

                                TextMessage textMessage = new TextMessage();
                                textMessage.setText(desc);
                                dispatchLiveMessage(RoomEvents.MessageType.REPLY, fromAccount, fromUser, timestamp, textMessage, replyUser);
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed content string drops only this item, and the loop goes on
                        // with the next one.
                        e.printStackTrace();
                    }
                }
            } else if (StringUtils.equals(type, RoomEvents.MessageType.GIFT)) {
                String originData = item.optString("content");

                if (!StringUtils.isEmpty(originData)) {
                    try {
                        JSONObject contentObject = new JSONObject(originData);
                        String data = contentObject.optString("data");

                        if (!StringUtils.isEmpty(data)) {
                            // If fromJson yields null, the message is still posted, with gift
                            // fields unset but sender and timestamp filled.
                            GiftMessage giftMessage = JsonUtils.fromJson(data, GiftMessage.class);

                            GiftLiveMessage liveMessage = new GiftLiveMessage();
                            if (giftMessage != null) {
                                liveMessage.setGiftType(giftMessage.getType());
                                liveMessage.setGiftDesc(giftMessage.getDesc());
                                liveMessage.setGiftImgUrl(giftMessage.getImgUrl());
                                liveMessage.setGiftNumber(giftMessage.getNumber());
                                liveMessage.setGiftSpendValue(giftMessage.getSpendValue());
                            }
                            // Gift messages post under live_message_gift, a separate key from the
                            // liveMessage key used for text and replies.
                            liveMessage.setType(type);
                            liveMessage.setFromAccount(fromAccount);
                            if (fromUser != null) {
                                liveMessage.setNickName(fromUser.optString("nickName"));
                                liveMessage.setHeaderImageUrl(fromUser.optString("headerImageUrl"));
                            }

                            liveMessage.setTimestamp(timestamp);
                            //消息发出
                            LiveMirror.getInstance().post("live_message_gift", liveMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (StringUtils.equals(RoomEvents.MessageType.CUSTOM, type)) {
                String content = item.optString("content");
                if (!StringUtils.isEmpty(content)) {
                    try {
                        JSONObject contentObject = new JSONObject(content);
                        String data = contentObject.optString("data");
                        if (!StringUtils.isEmpty(data)) {
                            LiveMirror.getInstance().post("followRoomMessageAction", JsonUtils.fromJson(data, FollowRoomMessage.FollowRoomBody.class));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
