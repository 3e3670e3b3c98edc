/*
 * Carries the settings for the long connection: host, user, token, app id, group, device, profile
 * fields, region, protocol, version, and the secure and reconnect flags. It is built with the
 * nested Builder and can be changed afterwards through its setters. It is Parcelable, so
 * ConnectorManager can hand it to the remote interface. Writing and reading the parcel follow one
 * fixed field order, and that order is what lets createFromParcel rebuild the same values.
 */
package com.lanrenex.services.connector;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectorConfig implements Parcelable {
    /**
     * Fields are not final, and the setters change them in place. A config kept in
     * ConnectorConfigHolder and edited later is therefore the same object that a later initConfig
     * call sends.
     */
    private String host;
    private String userId;
    private String token;
    private String appId;
    private boolean secure;
    private String channel;
    private boolean reconnect;
    private String groupId;
    private String deviceId;
    private String nickname;
    private String avatar;
    private String region;
    private String protocol;
    private String version;

    /**
     * Returns 0 because every field is a String or a boolean, and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. The parcel holds no field
     * names, so reordering or adding a field on one side only would shift every later value into
     * the wrong field.
     */
    protected ConnectorConfig(Parcel in) {
        host = in.readString();
        userId = in.readString();
        token = in.readString();
        appId = in.readString();
        // Booleans travel as one byte. writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true. For example, secure=true writes 1, and 1 != 0 yields
        // true again.
        secure = in.readByte() != 0;
        channel = in.readString();
        reconnect = in.readByte() != 0;
        groupId = in.readString();
        deviceId = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        region = in.readString();
        protocol = in.readString();
        version = in.readString();
    }

    /**
     * Writes fourteen values, twelve strings and two bytes, in the order the Parcel constructor
     * reads them. A null string is written as null, and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(appId);
        dest.writeByte((byte) (secure ? 1 : 0));
        dest.writeString(channel);
        dest.writeByte((byte) (reconnect ? 1 : 0));
        dest.writeString(groupId);
        dest.writeString(deviceId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(region);
        dest.writeString(protocol);
        dest.writeString(version);
    }

    /**
     * Used by the Parcelable mechanism to rebuild instances on the receiving side. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ConnectorConfig> CREATOR = new Creator<ConnectorConfig>() {
        @Override
        public ConnectorConfig createFromParcel(Parcel in) {
            return new ConnectorConfig(in);
        }

        @Override
        public ConnectorConfig[] newArray(int size) {
            return new ConnectorConfig[size];
        }
    };

    /**
     * Copies each builder field through the Builder's static accessors. Later changes to the
     * builder therefore do not reach a config that has already been built.
     */
    private ConnectorConfig(Builder builder) {
        host = Builder.getHost(builder);
        userId = Builder.getUserId(builder);
        token = Builder.getToken(builder);
        appId = Builder.getAppId(builder);
        secure = Builder.isSecure(builder);
        channel = Builder.getChannel(builder);
        reconnect = Builder.isReconnect(builder);
        groupId = Builder.getGroupId(builder);
        deviceId = Builder.getDeviceId(builder);
        nickname = Builder.getNickname(builder);
        avatar = Builder.getAvatar(builder);
        region = Builder.getRegion(builder);
        protocol = Builder.getProtocol(builder);
        version = Builder.getVersion(builder);
    }

    /**
     * Each setter assigns without validation, so null or empty values are accepted and simply
     * replace the old value.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHost() {
        return host;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRegion() {
        return region;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Fluent builder: each setter stores one value and returns this, so calls can be chained.
     * Fields left unset stay null, or false for secure and reconnect, and reach the config that
     * way.
     */
    public static class Builder {
        private String host;
        private String userId;
        private String token;
        private String appId;
        private boolean secure;
        private String channel;
        private boolean reconnect;
        private String groupId;
        private String deviceId;
        private String nickname;
        private String avatar;
        private String region;
        private String protocol;
        private String version;

        /**
         * Package-level static accessors that the private ConnectorConfig constructor uses to read
         * the builder's fields one by one.
         */
        static String getHost(Builder builder) {
            return builder.host;
        }

        static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        static String getGroupId(Builder builder) {
            return builder.groupId;
        }

        static String getUserId(Builder builder) {
            return builder.userId;
        }

        static boolean isReconnect(Builder builder) {
            return builder.reconnect;
        }

        static String getRegion(Builder builder) {
            return builder.region;
        }

        static String getAppId(Builder builder) {
            return builder.appId;
        }

        static boolean isSecure(Builder builder) {
            return builder.secure;
        }

        static String getToken(Builder builder) {
            return builder.token;
        }

        static String getProtocol(Builder builder) {
            return builder.protocol;
        }

        static String getVersion(Builder builder) {
            return builder.version;
        }

        static String getChannel(Builder builder) {
            return builder.channel;
        }

        static String getAvatar(Builder builder) {
            return builder.avatar;
        }

        static String getNickname(Builder builder) {
            return builder.nickname;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * Performs no validation. Each call returns a new ConnectorConfig from the builder's
         * current values, so one builder can produce several configs, with fields changed between
         * calls.
         */
        public ConnectorConfig build() {
            return new ConnectorConfig(this);
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setReconnect(boolean reconnect) {
            this.reconnect = reconnect;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
