/*
 * Callback interface for connection events: protocol switches, incoming messages, group updates
 * and the link closing.
 */
package com.lanrenex.services.connector;

public interface ConnectorListener {
    /**
     * 协议切换的信息回调
     */
    void onTrack(String oldProtocol, String newProtocol, String extra);


    void onMessage(String msg);

    /**
     * 群组更新的回调
     */
    void onGroupUpdate(String type, String groupId, String groupName);


    /**
     * 链接关闭的回调
     */
    void onDisconnect();
}
