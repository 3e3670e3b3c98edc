/*
 * Single-method callback that signals something has finished, with no arguments and no result.
 */
package com.albevo.player.lockscreen.view;

public interface OnFinishListener {
void onFinish();
}
