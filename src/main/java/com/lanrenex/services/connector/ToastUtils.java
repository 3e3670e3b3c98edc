package com.lanrenex.services.connector;

/**
 * A protocol switch of the long connection, posted on the "connectorTrack" channel.
 */
public class ToastUtils {

    private String oldProtocol;
    private String newProtocol;
    private String extra;

    public String getOldProtocol() {
        return oldProtocol;
    }

    public void setOldProtocol(String oldProtocol) {
        this.oldProtocol = oldProtocol;
    }

    public String getNewProtocol() {
        return newProtocol;
    }

    public void setNewProtocol(String newProtocol) {
        this.newProtocol = newProtocol;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
