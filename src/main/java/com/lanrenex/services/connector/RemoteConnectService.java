package com.lanrenex.services.connector;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.mqtt.config.MqttConfig;

import com.albevo.player.services.base.Logger;
import com.lanrenex.services.connector.repository.kim.api.DeviceIdRequest;
import com.lanrenex.services.connector.repository.kim.api.GroupIdRequest;
import com.lanrenex.services.connector.repository.kim.api.KimRouterApi;
import com.lanrenex.services.connector.servers.ServiceClient;
import com.lanrenex.services.connector.servers.config.kim.ApiResponse;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The long connection, in the :remotemq process. The router server hands out the MQTT broker and
 * the topics for the device; group IDs are topics too. Messages, status changes and protocol
 * switches go to the callbacks registered through the binder.
 */
public class RemoteConnectService extends Service {

    private static final String TAG = "RemoteConnectService";
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    private final RemoteCallbackList<RetrofitClient> callbacks = new RemoteCallbackList<>();
    private MqttAsyncClient client;
    private String protocol = "mqtt";
    private boolean started;

    private final AccountManager.Stub binder = new AccountManager.Stub() {
        @Override
        public void start() {
            started = true;
        }

        @Override
        public void disconnect() {
            RemoteConnectService.this.disconnect();
        }

        @Override
        public void registerCallback(RetrofitClient callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void changeConnector(String newProtocol) {
            String old = protocol;
            if (newProtocol == null || newProtocol.equals(old)) {
                return;
            }
            protocol = newProtocol;
            broadcastTrack(old, newProtocol);
            disconnect();
            connect();
        }

        @Override
        public void connectRemoteIfNeeded(ConnectorConfig config) {
            initConfig(config);
            if (started && (client == null || !client.isConnected())) {
                connect();
            }
        }

        @Override
        public void initConfig(ConnectorConfig config) {
            if (config != null) {
                ConnectorConfigHolder.getInstance().setConfig(config);
            }
        }

        @Override
        public void createGroup(String groupId, GroupCallback callback) {
            GroupIdRequest request = new GroupIdRequest();
            request.setGroupId(groupId);
            call(api().createGroup(request), callback, () -> subscribe(groupId));
        }

        @Override
        public void dismissGroup(String groupId, GroupCallback callback) {
            GroupIdRequest request = new GroupIdRequest();
            request.setGroupId(groupId);
            call(api().dismissGroup(request), callback, () -> unsubscribe(groupId));
        }

        @Override
        public void exitGroup(String groupId, GroupCallback callback) {
            unsubscribe(groupId);
            reply(callback, groupId);
        }

        @Override
        public void joinGroup(String groupId, GroupCallback callback) {
            if (subscribe(groupId)) {
                reply(callback, groupId);
            } else if (callback != null) {
                try {
                    callback.onError(-1, "not connected");
                } catch (RemoteException ignore) {
                }
            }
        }

        @Override
        public void sendGroupMessage(String groupId, String message, GroupInfoCallback callback) {
            publish(groupId, message, callback);
        }

        @Override
        public void createGroupWithInfo(String groupId, String groupInfo, GroupInfoCallback callback) {
            createGroup(groupId, new GroupCallback.Stub() {
                @Override
                public void onError(int code, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess(String data) throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        disconnect();
        callbacks.kill();
        super.onDestroy();
    }

    private static KimRouterApi api() {
        return ServiceClient.getInstance().create(KimRouterApi.class);
    }

    private static void reply(GroupCallback callback, String data) {
        if (callback != null) {
            try {
                callback.onSuccess(data);
            } catch (RemoteException ignore) {
            }
        }
    }

    private static <T> void call(Observable<ApiResponse<T>> request, GroupCallback callback, Runnable onSuccess) {
        request.subscribeOn(Schedulers.io()).subscribe(response -> {
            try {
                if (response != null && response.isSuccess()) {
                    onSuccess.run();
                    if (callback != null) {
                        callback.onSuccess(response.getData() != null ? String.valueOf(response.getData()) : null);
                    }
                } else if (callback != null) {
                    callback.onError(response != null ? response.getCode() : -1,
                            response != null ? response.getMessage() : "empty response");
                }
            } catch (RemoteException ignore) {
            }
        }, error -> {
            try {
                if (callback != null) {
                    callback.onError(-1, String.valueOf(error.getMessage()));
                }
            } catch (RemoteException ignore) {
            }
        });
    }

    private synchronized void connect() {
        ConnectorConfig config = ConnectorConfigHolder.getInstance().getConfig();
        if (config == null) {
            return;
        }
        DeviceIdRequest request = new DeviceIdRequest();
        request.setDeviceId(config.getToken());
        broadcastStatus(STATUS_CONNECTING);
        api().distribute(request).subscribeOn(Schedulers.io()).subscribe(response -> {
            if (response != null && response.isSuccess() && response.getData() != null) {
                openMqtt(response.getData(), config.isSecure(), config.isReconnect());
            } else {
                broadcastStatus(STATUS_DISCONNECTED);
            }
        }, error -> {
            Logger.error(TAG, "distribute", error);
            broadcastStatus(STATUS_DISCONNECTED);
        });
    }

    private synchronized void openMqtt(MqttConfig mqtt, boolean secure, boolean reconnect) {
        try {
            String uri = (secure ? "ssl://" : "tcp://") + mqtt.getIp() + ":" + mqtt.getPort();
            MqttAsyncClient c = new MqttAsyncClient(uri, mqtt.getClientId(), new MemoryPersistence());
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnected, String serverURI) {
                    broadcastStatus(STATUS_CONNECTED);
                    if (mqtt.getTopics() != null) {
                        for (String topic : mqtt.getTopics()) {
                            subscribe(topic);
                        }
                    }
                    for (String groupId : GroupIdRegistry.getInstance().getGroupIds()) {
                        subscribe(groupId);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    broadcastStatus(STATUS_DISCONNECTED);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    broadcastMessage(new String(message.getPayload(), StandardCharsets.UTF_8));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(mqtt.isCleanSession());
            options.setAutomaticReconnect(reconnect);
            options.setKeepAliveInterval(mqtt.getHeartBeatSeconds());
            if (mqtt.getAccount() != null) {
                options.setUserName(mqtt.getAccount());
            }
            if (mqtt.getToken() != null) {
                options.setPassword(mqtt.getToken().toCharArray());
            }
            MqttAsyncClient old = client;
            client = c;
            if (old != null) {
                release(old);
            }
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.error(TAG, "connect", exception);
                    broadcastStatus(STATUS_DISCONNECTED);
                }
            });
        } catch (MqttException e) {
            Logger.error(TAG, "openMqtt", e);
            broadcastStatus(STATUS_DISCONNECTED);
        }
    }

    private synchronized void disconnect() {
        MqttAsyncClient c = client;
        client = null;
        if (c != null) {
            release(c);
            broadcastStatus(STATUS_DISCONNECTED);
        }
    }

    private static void release(MqttAsyncClient c) {
        try {
            try {
                c.disconnect();
            } catch (MqttException ignore) {
            }
            c.close();
        } catch (MqttException e) {
            Logger.error(TAG, "disconnect", e);
        }
    }

    private synchronized boolean subscribe(String topic) {
        GroupIdRegistry.getInstance().add(topic);
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected()) {
            return false;
        }
        try {
            c.subscribe(topic, 1);
            return true;
        } catch (MqttException e) {
            Logger.error(TAG, "subscribe " + topic, e);
            return false;
        }
    }

    /** Sends payload to the group's topic; the callback hears whether it was delivered. */
    private synchronized void publish(String topic, String payload, GroupInfoCallback callback) {
        MqttAsyncClient c = client;
        try {
            if (c == null || !c.isConnected()) {
                if (callback != null) {
                    callback.onError(-1, "not connected");
                }
                return;
            }
            c.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (RemoteException ignore) {
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    try {
                        if (callback != null) {
                            callback.onError(-1, String.valueOf(exception.getMessage()));
                        }
                    } catch (RemoteException ignore) {
                    }
                }
            });
        } catch (MqttException | RemoteException e) {
            Logger.error(TAG, "publish " + topic, e);
            if (e instanceof MqttException && callback != null) {
                try {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                } catch (RemoteException ignore) {
                }
            }
        }
    }

    private synchronized void unsubscribe(String topic) {
        GroupIdRegistry.getInstance().remove(topic);
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                c.unsubscribe(topic);
            } catch (MqttException e) {
                Logger.error(TAG, "unsubscribe " + topic, e);
            }
        }
    }

    private synchronized void broadcastMessage(String payload) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onMessage(payload);
            } catch (RemoteException ignore) {
            }
        }
        callbacks.finishBroadcast();
    }

    private synchronized void broadcastStatus(int status) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onStatusChanged(status);
            } catch (RemoteException ignore) {
            }
        }
        callbacks.finishBroadcast();
    }

    private synchronized void broadcastTrack(String oldProtocol, String newProtocol) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onTrack(oldProtocol, newProtocol, "");
            } catch (RemoteException ignore) {
            }
        }
        callbacks.finishBroadcast();
    }
}
