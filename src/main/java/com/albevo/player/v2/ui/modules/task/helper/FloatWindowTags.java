/*
 * Declares one string constant that other classes can share as a tag value.
 */
package com.albevo.player.v2.ui.modules.task.helper;

public interface FloatWindowTags {
    String ALL_TAG = "all";
}
