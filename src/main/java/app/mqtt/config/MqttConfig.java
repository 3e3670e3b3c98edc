/*
 * Read-only holder for MQTT connection settings that Gson fills from JSON. It has no setters or
 * constructor, so values arrive only through deserialization, and absent keys leave null, 0 or
 * false.
 */
package app.mqtt.config;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MqttConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 9001337945948907142L;

    private List<String> topics;
    private String ip;
    private String port;
    private String token;
    /**
     * These explicit names match the field names, so the JSON keys stay stable even if the fields
     * are renamed. The first four fields rely on their Java names instead.
     */
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("reconnectIntervalTime")
    private int reconnectIntervalTime;
    @SerializedName("heartBeatSeconds")
    private int heartBeatSeconds;
    @SerializedName("account")
    private String account;
    @SerializedName("cleanSession")
    private boolean cleanSession;
    @SerializedName("reconnectCount")
    private int reconnectCount;

    public List<String> getTopics() {
        return topics;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public String getClientId() {
        return clientId;
    }

    public int getReconnectIntervalTime() {
        return reconnectIntervalTime;
    }

    public int getHeartBeatSeconds() {
        return heartBeatSeconds;
    }

    public String getAccount() {
        return account;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }
}
