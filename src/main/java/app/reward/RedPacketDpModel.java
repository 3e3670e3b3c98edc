package app.reward;

import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;

/**
 * The deep-link task offered by the red packet: its id, type, reward range or fixed coins, how
 * long to stay, and the texts shown before and after it is done.
 */
public class RedPacketDpModel {
    private int mid;
    private String taskType;
    private int rewardMin;
    private int rewardMax;
    private int jumpTime;
    private String radio;
    private String title;
    private int coin;
    private String businessName;
    private String overBusinessName;
    private String id;

    /** Null when the config has no deep-link task. */
    public static RedPacketDpModel fromEntity(RedPacketConfig.DpConfig.DpDetail entity) {
        if (entity == null) {
            return null;
        }
        RedPacketDpModel model = new RedPacketDpModel();
        model.mid = entity.mid;
        model.taskType = entity.taskType;
        model.rewardMin = entity.rewardMin;
        model.rewardMax = entity.rewardMax;
        model.jumpTime = entity.jumpTime;
        model.radio = entity.radio;
        model.title = entity.title;
        model.coin = entity.coin;
        model.businessName = entity.businessName;
        model.overBusinessName = entity.overBusinessName;
        model.id = entity.id;
        return model;
    }

    public int getMid() {
        return mid;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getRewardMin() {
        return rewardMin;
    }

    public int getRewardMax() {
        return rewardMax;
    }

    public int getJumpTime() {
        return jumpTime;
    }

    public String getRadio() {
        return radio;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public String getId() {
        return id;
    }
}
