/*
 * Reports a tap on an audio row's check icon, along with that icon, the row and its item.
 */
package com.albevo.player.v2.ui.publishv2.adapter;

import android.view.View;

import com.bilibili.boxing.model.entity.impl.AudioMedia;

public interface OnAudioCheckListener {

    void onAudioItemClicked(View selectView, View rootView, AudioMedia audioMedia);
}
