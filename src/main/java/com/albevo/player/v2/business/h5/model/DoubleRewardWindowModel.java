/*
 * Builds a button-window configuration from the repository's RewardDialogParam: close timings, a
 * mixed-ad flag, two boolean switches decoded from integer flags, an optional SuperDoubleModel and
 * an ordered button list. fromEntity is the construction path that fills closeTime, closeTimeShow
 * and informationFlowMixAd, which have no setters. The remaining setters let callers adjust the
 * flags and super-double data afterwards. CongratulationsModel reads buttonTextNew when choosing
 * its reward label.
 */
package com.albevo.player.v2.business.h5.model;

import androidx.annotation.NonNull;

import com.albevo.player.v2.repository.h5.data.PopupButtons;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;

import util.ListUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoubleRewardWindowModel implements Serializable {

    private static final long serialVersionUID = -7797271536814003639L;

    /**
     * Null when the source list is empty; otherwise every doubleVideo button comes before the
     * others.
     */
    private List<DoubleButtonModel.ButtonModel> buttons;
    private boolean buttonHasAnimation;
    private boolean buttonTextNew;
    private int closeTime;
    private int closeTimeShow;
    private int informationFlowMixAd;
    private CongratulationsModel.SuperDoubleModel superDoubleModel;

    /**
     * Integer flags become booleans by comparing with 1, so 0, 2 or any other value means false.
     * Buttons whose congratulateGuideType is doubleVideo are inserted at the front and the rest
     * are appended. As a result, doubleVideo buttons reverse among themselves: source [A, D1, B,
     * D2] yields [D2, D1, A, B].
     */
    public static DoubleRewardWindowModel fromEntity(@NonNull VideoRewardConfig.RewardDialogParam data) {
        DoubleRewardWindowModel model = new DoubleRewardWindowModel();
        model.closeTime = data.closeTime;
        model.closeTimeShow = data.closeTimeShow;
        model.informationFlowMixAd = data.informationFlowMixAd;
        model.setButtonHasAnimation(data.buttonMutativeNew == 1);
        model.setButtonTextNew(data.buttonTextNew == 1);
        if (data.superDouble != null) {
            model.setSuperDoubleModel(CongratulationsModel.SuperDoubleModel.fromEntity(data.superDouble));
        }
        if (!ListUtils.isEmpty(data.button)) {
            List<DoubleButtonModel.ButtonModel> buttons = new ArrayList<>();
            for (PopupButtons.ButtonInfo button : data.button) {
                if (StringUtils.isEqual(button.congratulateGuideType, "doubleVideo")) {
                    buttons.add(0, DoubleButtonModel.convertButton(button));
                } else {
                    buttons.add(DoubleButtonModel.convertButton(button));
                }
            }
            model.buttons = buttons;
        }
        return model;
    }

    public List<DoubleButtonModel.ButtonModel> getButtons() {
        return buttons;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public int getCloseTimeShow() {
        return closeTimeShow;
    }

    public int getInformationFlowMixAd() {
        return informationFlowMixAd;
    }

    public CongratulationsModel.SuperDoubleModel getSuperDoubleModel() {
        return superDoubleModel;
    }
    public boolean isButtonHasAnimation() {
        return buttonHasAnimation;
    }

    public boolean isButtonTextNew() {
        return buttonTextNew;
    }
    public void setButtonHasAnimation(boolean buttonHasAnimation) {
        this.buttonHasAnimation = buttonHasAnimation;
    }
    public void setButtonTextNew(boolean buttonTextNew) {
        this.buttonTextNew = buttonTextNew;
    }
    public void setSuperDoubleModel(CongratulationsModel.SuperDoubleModel superDoubleModel) {
        this.superDoubleModel = superDoubleModel;
    }
}
