package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/** The listen-and-open red packet panel of the task page: its texts, button state and packets. */
public class ListenRedPacketList implements HttpMarker {
    private static final long serialVersionUID = 5147116225754394821L;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title_text")
    private String subTitleText;
    @SerializedName("sub_title")
    private TaskExtraInfo.SubTitle subTitle;
    @SerializedName("button_status")
    private int buttonStatus;
    @SerializedName("business_name")
    private String businessName;
    @SerializedName("over_business_name")
    private String overBusinessName;
    @SerializedName("listen_red_packet_list")
    private List<TaskExtraInfo.RedPacketItem> listenRddPacketList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    public void setSubTitle(TaskExtraInfo.SubTitle subTitle) {
        this.subTitle = subTitle;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public TaskExtraInfo.SubTitle getSubTitle() {
        return subTitle;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public List<TaskExtraInfo.RedPacketItem> getListenRddPacketList() {
        return listenRddPacketList;
    }

    public void setListenRddPacketList(List<TaskExtraInfo.RedPacketItem> listenRddPacketList) {
        this.listenRddPacketList = listenRddPacketList;
    }
}
