package com.talrario.gdtfit.source;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import config.GameConfigBase;

/**
 * The GDT (优量汇) ad source of the game SDK: starts the GDT SDK with the app id from the init
 * config.
 */
public class GdtSource extends GameConfigBase {
    @Override
    public String getSourceType() {
        return "优量汇";
    }

    @Override
    public void initConfig(Context context, com.cmcm.cmgame.gamedata.a_2 config) {
        if (config != null && config.getGdtConfig() != null) {
            GDTAdSdk.init(context, config.getGdtConfig().getAppId());
        }
    }
}
