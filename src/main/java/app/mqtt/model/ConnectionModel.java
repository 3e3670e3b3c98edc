/*
 * Mutable holder for connection settings: account and password, client id, host ip and port,
 * heartbeat, reconnect count and interval, clean-session flag and subscription topics. It does no
 * validation, and unset fields keep Java defaults (null, 0 or false).
 */
package app.mqtt.model;

import java.util.List;

public class ConnectionModel {

    private String account;
    private boolean cleanSession;
    private String clientId;
    private int heartBeatSeconds;
    private String ip;
    /**
     * The port is kept as text, not as a number.
     */
    private String port;
    private int reconnectCount;
    private int reconnectIntervalTime;
    private String password;
    /**
     * setTopics stores the caller's list reference, and getTopics returns that same list.
     */
    private List<String> topics;

    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    public int getHeartBeatSeconds() {
        return heartBeatSeconds;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public int getReconnectIntervalTime() {
        return reconnectIntervalTime;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getTopics() {
        return topics;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setHeartBeatSeconds(int heartBeatSeconds) {
        this.heartBeatSeconds = heartBeatSeconds;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public void setReconnectIntervalTime(int reconnectIntervalTime) {
        this.reconnectIntervalTime = reconnectIntervalTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    /**
     * Lists every field except password, so the secret stays out of logs built from this string.
     */
    @Override
    public String toString() {
        return "ConnectionModel{" +
                "account='" + account + '\'' +
                ", cleanSession=" + cleanSession +
                ", clientId='" + clientId + '\'' +
                ", heartBeatSeconds=" + heartBeatSeconds +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", reconnectCount=" + reconnectCount +
                ", reconnectIntervalTime=" + reconnectIntervalTime +
                ", topics=" + topics +
                '}';
    }
}
