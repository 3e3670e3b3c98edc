/*
 * A rounded dialog built from the headset-disconnect tips layout with two actions. One opens the
 * settings route, dismisses the dialog and records a tracking event; the other only dismisses.
 */
package com.albevo.player.v2.widget.setting

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.navigation.UrlRouter
import com.albevo.fm.R
import com.albevo.player.dialog.BaseDialog
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.ViewUtils2

class HeadsetDisconnectDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_headset_disconnect_tips)

        ViewUtils2.setRoundCorner(findViewById(R.id.body), 12F)
        // The !! makes a layout without toSet, or without dismiss below, fail at creation with a
        // NullPointerException instead of leaving the dialog without that action.
        findViewById<Button>(R.id.toSet)!!.setOnClickListener {
            UrlRouter.open(context, "/settings")
            dismiss()
            TrackHelper.trackPageElement(
                AppContext2.getContext()
                    .getString(R.string.track_element_headset_disconnect_pause_to_set),
                AppContext2.getContext()
                    .getString(R.string.track_element_headset_disconnect_pause_pop),
                ""
            )
        }

        val dismiss = findViewById<TextView>(R.id.dismiss)!!
        dismiss.setOnClickListener {
            dismiss()
        }

        // The dismiss view gets a rounder radius than the body's 12.
        ViewUtils2.setRoundCorner(dismiss, 20F)
    }

}
