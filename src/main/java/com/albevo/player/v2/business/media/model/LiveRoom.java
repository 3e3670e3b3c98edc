/*
 * Serializable description of one live room. It holds the room and owner ids, name, cover,
 * category, room type, online count, a secret flag, anchor name and uid, channel, a hot value, a
 * tag icon and an agora token. It is a plain data holder: every field has a getter and a setter,
 * and nothing is checked or derived.
 */
package com.albevo.player.v2.business.media.model;

import app.model.MultiValue;

import java.io.Serializable;

public class LiveRoom implements MultiValue, Serializable {
    /**
     * The fixed version id keeps earlier serialized rooms readable as long as the field types stay
     * compatible.
     */
    private static final long serialVersionUID = -2616861247751416700L;

    private String category;

    /**
     * The field and its getter are both named isSecret, while the setter is setSecret.
     */
    private boolean isSecret;

    /**
     * The count is stored as a String, so this class does no numeric parsing or range checking on
     * it.
     */
    private String onLineCount;

    /**
     * Id fields end in ID while their accessors use Id, e.g. roomID is read by getRoomId and
     * ownerRoomID by getOwnerRoomId.
     */
    private int ownerRoomID;

    private String roomCover;

    private int roomID;

    private String roomName;

    private String anchorUid;

    private int roomType;

    private String tagIcon;

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    private String agoraToken;
    private String anchorName;
    private String channel;
    private String hot;

    public String getAgoraToken() {
        return agoraToken;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getHot() {
        return hot;
    }

    public boolean isSecret() {
        return isSecret;
    }

    public String getOnLineCount() {
        return onLineCount;
    }

    public int getOwnerRoomId() {
        return ownerRoomID;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getRoomId() {
        return roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setSecret(boolean secret) {
        isSecret = secret;
    }

    public void setOnLineCount(String onLineCount) {
        this.onLineCount = onLineCount;
    }

    public void setOwnerRoomId(int ownerRoomID) {
        this.ownerRoomID = ownerRoomID;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomId(int roomID) {
        this.roomID = roomID;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
