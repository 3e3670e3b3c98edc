package com.cmcm.cmgame.gamedata.bean;

/**
 * Base of the description data that a layout card carries.
 */
public class BaseCardDescInfo {
}
