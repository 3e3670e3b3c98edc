/*
 * An empty MultiValue marker with no state of its own.
 */
package com.albevo.player.v2.business.h5.modelv3;

import app.model.MultiValue;

public class PlaceholderModel implements MultiValue {
}
