/*
 * Hosts one of two teenager-mode fragments in R.id.container, chosen by an int extra that launch()
 * puts on the intent. onCreate reads the extra and looks the fragment up by its class's simple
 * name. A fragment the fragment manager already restored, for example after a configuration
 * change, is then shown rather than added a second time.
 */
package com.albevo.player.mine.setting.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.albevo.fm.R
import com.albevo.player.mine.setting.ui.fragment.TeenagerModeCloseFragment
import com.albevo.player.mine.setting.ui.fragment.TeenagerModeInfoFragment
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.widgets.titlebar.TitleBar

class TeenagerModeSettingActivity : BaseActivity() {

    companion object {
        /**
         * Starts the activity from any Context. Pass TYPE_CLOSE_TEENAGER_MODE or
         * TYPE_TEENAGER_MODE_INFO as type; any other value takes the else branch in onCreate.
         */
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, TeenagerModeSettingActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        const val KEY_TYPE = "key_type"

        const val TYPE_CLOSE_TEENAGER_MODE = 0

        const val TYPE_TEENAGER_MODE_INFO = 1
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity_teenager_mode_setting)

        // The title bar's back action just closes this activity.
        findViewById<TitleBar>(R.id.titleBar)!!.setBacker {
            finish()
        }

        // A missing extra defaults to TYPE_CLOSE_TEENAGER_MODE, which this branch maps to
        // TeenagerModeInfoFragment. Every other value, 1 included, maps to
        // TeenagerModeCloseFragment.
        type = intent.getIntExtra(KEY_TYPE, TYPE_CLOSE_TEENAGER_MODE)
        if (type == TYPE_CLOSE_TEENAGER_MODE) {
            // The lookup tag must match the tag passed to add below, or a restored fragment would
            // not be found and a duplicate would be added.
            val fragment =
                supportFragmentManager.findFragmentByTag(TeenagerModeInfoFragment::class.java.simpleName)
            if (fragment == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.container,
                        TeenagerModeInfoFragment(),
                        TeenagerModeInfoFragment::class.java.simpleName
                    )
                    .commit()
            } else {
                // show() only makes the restored fragment visible, and that fragment keeps its own
                // state.
                supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            }
        } else {
            val fragment =
                supportFragmentManager.findFragmentByTag(TeenagerModeCloseFragment::class.java.simpleName)
            if (fragment == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.container,
                        TeenagerModeCloseFragment(),
                        TeenagerModeCloseFragment::class.java.simpleName
                    )
                    .commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            }
        }
    }
}
