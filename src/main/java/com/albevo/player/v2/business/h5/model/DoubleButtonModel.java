/*
 * Holds up to two button descriptions converted from the repository's PopupButtons data.
 * fromRepository builds the pair, and convertButton copies one repository button into a
 * ButtonModel field by field. DoubleRewardWindowModel also calls convertButton to build its own
 * button list, so ButtonModel is the button shape shared by both models. Both this class and
 * ButtonModel are Serializable with pinned version ids.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.PopupButtons;

import java.io.Serializable;

public class DoubleButtonModel implements Serializable {

    private static final long serialVersionUID = -4959972912277003212L;

    private ButtonModel button1;
    private ButtonModel button2;

    /**
     * Text, link and task target of one button, plus a probability and link type carried through
     * unchanged from the repository.
     */
    public static class ButtonModel implements Serializable {

        private static final long serialVersionUID = -4593160236611289136L;

        private String txt;
        /**
         * Copied as-is from the repository; nothing here interprets or bounds it.
         */
        private int probability;
        private int linkType;
        private String thirdPartName;
        public String buttonLink;
        private String congratulateGuideType;
        private String taskType;
        private String taskId;


        public String getButtonLink() {
            return buttonLink;
        }

        public String getCongratulateGuideType() {
            return congratulateGuideType;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getProbability() {
            return probability;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getThirdPartName() {
            return thirdPartName;
        }

        public String getTxt() {
            return txt;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setButtonLink(String buttonLink) {
            this.buttonLink = buttonLink;
        }

        public void setCongratulateGuideType(String congratulateGuideType) {
            this.congratulateGuideType = congratulateGuideType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setProbability(int probability) {
            this.probability = probability;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setThirdPartName(String thirdPartName) {
            this.thirdPartName = thirdPartName;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * A null item, or a null button1 or button2 inside it, leaves the matching slot null. The
     * result itself is never null, but either button may be, so callers must check each getter.
     */
    public static DoubleButtonModel fromRepository(PopupButtons item) {
        DoubleButtonModel model = new DoubleButtonModel();
        if (item != null) {
            if (item.button1 != null) {
                model.setButton1(convertButton(item.button1));
            }
            if (item.button2 != null) {
                model.setButton2(convertButton(item.button2));
            }
        }
        return model;
    }

    /**
     * Requires a non-null button. Copies all eight fields one to one with no defaulting or
     * validation, so null strings stay null.
     */
    public static ButtonModel convertButton(PopupButtons.ButtonInfo buttonBean) {
        ButtonModel button = new ButtonModel();
        button.setTxt(buttonBean.txt);
        button.setProbability(buttonBean.probability);
        button.setTaskType(buttonBean.taskType);
        button.setTaskId(buttonBean.taskId);
        button.setLinkType(buttonBean.linkType);
        button.setThirdPartName(buttonBean.thirdPartName);
        button.setButtonLink(buttonBean.buttonLink);
        button.setCongratulateGuideType(buttonBean.congratulateGuideType);
        return button;
    }

    public ButtonModel getButton1() {
        return button1;
    }

    public ButtonModel getButton2() {
        return button2;
    }

    public void setButton1(ButtonModel button1) {
        this.button1 = button1;
    }

    public void setButton2(ButtonModel button2) {
        this.button2 = button2;
    }
}
