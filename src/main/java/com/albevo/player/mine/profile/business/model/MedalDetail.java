/*
 * Carries one medal's full detail as plain mutable fields: name, level, type and icon, the
 * condition text with its required count and days, the user's accumulated count and days, a jump
 * link with its text, the next level's icon and a top-level flag. A ProfileData.UserMedal can hold
 * one of these, and ProfileService.getMedalDetail returns one.
 */
package com.albevo.player.mine.profile.business.model;

public class MedalDetail {
    //用户id
    private String uid;
    //勋章名字
    private String name;
    //勋章等级
    private int level;
    //勋章类型
    private int type;
    //勋章图标
    private String icon;
    //勋章获得条件
    private String condition;
    //获得条件数量
    private int conditionNum;
    //获得条件天数
    private int conditionDay;
    //累计天数
    private int cumulativeDay;
    //累计数量
    private int cumulativeNum;
    //跳转链接
    private String jumpLink;
    //跳转文案
    private String jumpText;
    //下一级勋章
    private String nextIcon;
    //最高级勋章
    private boolean topLevel;

    /**
     * The type is an int here, while ProfileData.UserMedal keeps its type as a String and
     * ProfileService.getMedalDetail takes a String, so matching one against the other needs a
     * conversion.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Uses the is prefix for a boolean; reads false whenever the value was never set.
     */
    public boolean isTopLevel() {
        return topLevel;
    }

    /**
     * The four condition and cumulative values are primitive ints, so an absent value reads as 0
     * rather than null, and a caller cannot tell an unset value from a real zero.
     */
    public int getConditionDay() {
        return conditionDay;
    }

    public int getConditionNum() {
        return conditionNum;
    }

    public int getCumulativeDay() {
        return cumulativeDay;
    }

    public int getCumulativeNum() {
        return cumulativeNum;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getJumpText() {
        return jumpText;
    }

    public String getNextIcon() {
        return nextIcon;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionDay(int conditionDay) {
        this.conditionDay = conditionDay;
    }

    public void setConditionNum(int conditionNum) {
        this.conditionNum = conditionNum;
    }

    public void setCumulativeDay(int cumulativeDay) {
        this.cumulativeDay = cumulativeDay;
    }

    public void setCumulativeNum(int cumulativeNum) {
        this.cumulativeNum = cumulativeNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextIcon(String nextIcon) {
        this.nextIcon = nextIcon;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }
}
