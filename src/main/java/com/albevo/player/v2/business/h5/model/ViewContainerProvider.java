/*
 * The contract for something that supplies a ViewGroup container together with an int position and
 * a String tag.
 */
package com.albevo.player.v2.business.h5.model;

import android.view.ViewGroup;

public interface ViewContainerProvider {

    ViewGroup getContainerView();

    int getPosition();

    String getTag();
}
