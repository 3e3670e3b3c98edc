/*
 * A MultiValue with no fields or methods of its own, for places where a MultiValue is required but
 * no data is carried.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

public class EmptyH5Model implements MultiValue {
}
