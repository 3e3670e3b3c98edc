package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

/**
 * The header row above a list of daily tasks.
 */
public class TaskHeaderModel implements MultiValue {
}
