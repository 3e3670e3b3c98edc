/*
 * A MultiValue with no fields or behavior of its own.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

public class EmptyHomeModel implements MultiValue {
}
