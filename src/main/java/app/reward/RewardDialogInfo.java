/*
 * Plain holder for the text and icon of a reward dialog, each field set and read directly with no
 * checks.
 */
package app.reward;

public class RewardDialogInfo {
    //header 背景图
    private int icon;
    //奖励额度
    private String reward;
    //奖励单位
    private String unit;
    // 奖励的值
    private String value;
    // 提现or赛事中业务名称
    private String overBusinessName;
    //奖励记录业务名称
    private String businessName;
    // 奖励记录按钮文案
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public String getBusinessName() {
        return businessName;
    }

    /**
     * icon is an int starting at 0; every String field starts null until its setter runs.
     */
    public int getIcon() {
        return icon;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public String getReward() {
        return reward;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    /** The reward's number, as the gold egg screens read it. */
    public String getRewardCoin() {
        // Returns the same field as getValue, not reward, so setValue changes what both getters
        // return and setReward has no effect here.
        return value;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
