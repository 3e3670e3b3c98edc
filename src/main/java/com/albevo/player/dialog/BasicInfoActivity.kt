/*
 * Shows a screen with a back button and a switch. Turning the switch on opens a ConfirmDialog: its
 * first callback posts an "event_basic"/"finish" event through LiveMirror and closes the activity,
 * and its second callback turns the switch back off. onCreate sets up a transparent status bar
 * with content drawn beneath it before inflating the layout.
 */
package com.albevo.player.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.albevo.fm.R
import com.albevo.switchbutton.SwitchButton
import com.lanrenex.base.livemirror.LiveMirror

class BasicInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get only the
        // fullscreen layout flag and keep light status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果读 Android23以上，需要修改状态栏字体颜色
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The window flags above are set first, so the layout is inflated into a window that
        // already draws behind the status bar.
        setContentView(R.layout.activity_basic_info)
        initViews()
    }

    private fun initViews() {
        val backView = findViewById<View>(R.id.back)
        backView!!.setOnClickListener { finish() }
        val switchButton = findViewById<SwitchButton>(R.id.switchButton)
        // The listener also fires when the switch turns off, but only true is acted on. So
        // setChecked(false) in the second callback fires again without opening another dialog.
        switchButton!!.setOnCheckedChangeListener { value: Boolean ->
            if (value) {
                val dialog = ConfirmDialog(this@BasicInfoActivity,
                    { v: View? ->
                        LiveMirror.getInstance().post("event_basic", "finish")
                        finish()
                    }
                ) { v: View? ->
                    switchButton.setChecked(false)
                }
                dialog.show()
            }
        }
    }
}
