package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.repository.h5.data.ListenRedPacketList;
import com.albevo.player.v2.repository.h5.data.TaskExtraInfo;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;

/**
 * The listening red packets of the task page: the packets earned by listening, whether one can be
 * opened now, and the business names their rewards are tracked under.
 */
public class ListenModel implements MultiValue {
    private List<RedPacket> redPacketList = new ArrayList<>();
    private boolean ready;
    private String businessName;
    private String overBusinessName;
    private String subTitleText = "";
    private Progress progress;

    public List<RedPacket> getRedPacketList() {
        return redPacketList;
    }

    public void setRedPacketList(List<RedPacket> redPacketList) {
        this.redPacketList = redPacketList;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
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

    /** The subtitle the server sent; empty when the screen builds it from the progress. */
    public String getSubTitleText() {
        return subTitleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText == null ? "" : subTitleText;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /** How far the listening goes towards the next packet: current of total. */
    public static class Progress {
        private final int current;
        private final int total;

        public Progress(int current, int total) {
            this.current = current;
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * A packet: its coins, its index when claiming it, the remark it is tracked with and the ad
     * that doubles it (null: it cannot be doubled).
     */
    public static class RedPacket {
        private int coin;
        private int rewardIndex;
        private String trackRemark;
        private AdConfigModel adConfig;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getRewardIndex() {
            return rewardIndex;
        }

        public void setRewardIndex(int rewardIndex) {
            this.rewardIndex = rewardIndex;
        }

        public String getTrackRemark() {
            return trackRemark;
        }

        public void setTrackRemark(String trackRemark) {
            this.trackRemark = trackRemark;
        }

        public AdConfigModel getAdConfig() {
            return adConfig;
        }

        public void setAdConfig(AdConfigModel adConfig) {
            this.adConfig = adConfig;
        }
    }

    /**
     * Button status 1 means a packet can be opened now. Each packet is claimed by its id; the
     * packets' ad_info has no AdConfigModel form yet, so they carry no doubling ad.
     */
    public static ListenModel fromEntity(ListenRedPacketList entity) {
        ListenModel model = new ListenModel();
        model.setReady(entity.getButtonStatus() == 1);
        model.setBusinessName(entity.getBusinessName());
        model.setOverBusinessName(entity.getOverBusinessName());
        if (entity.getSubTitleText() != null) {
            model.setSubTitleText(entity.getSubTitleText());
        }
        if (entity.getSubTitle() != null) {
            model.setProgress(new Progress(entity.getSubTitle().getCurrent(), entity.getSubTitle().getTotal()));
        }
        if (entity.getListenRddPacketList() != null) {
            for (TaskExtraInfo.RedPacketItem item : entity.getListenRddPacketList()) {
                RedPacket packet = new RedPacket();
                packet.setCoin(item.getCoin());
                packet.setRewardIndex(item.getId());
                model.getRedPacketList().add(packet);
            }
        }
        return model;
    }
}
