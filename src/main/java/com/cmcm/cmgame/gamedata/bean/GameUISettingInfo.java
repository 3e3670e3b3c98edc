package com.cmcm.cmgame.gamedata.bean;

/**
 * UI settings of the game screens; the app uses the defaults.
 */
public class GameUISettingInfo {
}
