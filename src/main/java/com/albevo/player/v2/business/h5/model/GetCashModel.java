package com.albevo.player.v2.business.h5.model;

import com.albevo.fm.R;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;

/**
 * The withdrawal block of a reward popup: the amount text, the hint under it, how far the user is
 * towards the withdrawal (0 to 1) and what the button does (0: not yet, 1: tomorrow, 2: watch a
 * video to withdraw).
 */
public class GetCashModel {
    private String cashText;
    private String cashTip;
    private float percent;
    private int action;

    public static GetCashModel fromEntity(WindowConfig2.WithdrawalWindow entity) {
        GetCashModel model = new GetCashModel();
        model.cashText = entity.getAmountTxt();
        model.cashTip = entity.getLimitTxt();
        model.percent = Math.min(entity.getRate() / 100f, 1f);
        model.action = entity.getStatus();
        return model;
    }

    public String getCashText() {
        return cashText;
    }

    public String getCashTip() {
        return cashTip;
    }

    public float getPercent() {
        return percent;
    }

    public int getAction() {
        return action;
    }

    /** The button's image for the action, the same as the music reward window's. */
    public int getButtonBackground() {
        if (action == 0) {
            return R.drawable.music_reward_withdrawal;
        }
        if (action == 1) {
            return R.drawable.music_reward_torrow_withdrawal;
        }
        return R.drawable.music_reward_go_withdrawal;
    }
}
