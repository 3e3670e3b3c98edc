/*
 * Lets the user pick a reading font size on a stepped bar, shows a live preview and stores the
 * choice. The bar starts at the position SettingHelper holds, and each position change rebuilds
 * the preview through showExample. Both save buttons write the bar's position back through
 * SettingHelper, then record a tracking event whose value is the matching label from the font_size
 * array.
 */
package com.albevo.player.mine.setting.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.mine.setting.helper.SettingHelper
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.main.PortalActivity
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.widget.FontSizeRangeBar
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import router.Route
import util.StringUtils

@Route(locations = ["/fontSet"])
class FontSizeSettingActivity : BaseActivity() {

    companion object {
        /**
         * Value of the "from" extra that makes saveAndExit open PortalActivity instead of just
         * closing this screen.
         */
        const val TYPE_FROM_HOME = "home"
    }

    /**
     * Assigned in initViews. getFontSizeText and saveAndExit read it, so they rely on onCreate
     * having run, which is always true by the time a click arrives.
     */
    private lateinit var fontSizeBar: FontSizeRangeBar

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity_font_setting)
        initViews()
    }

    private fun getFontSizeText(): String {
        // The bar position indexes straight into the font_size string array, so the array needs
        // one entry for each bar position. For example, position 2 reads the third label.
        return resources.getStringArray(R.array.font_size)[fontSizeBar.getCurrentPosition()]
    }

    private fun initViews() {
        findViewById<View>(R.id.ivBack)!!.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                this@FontSizeSettingActivity.finish()
            }
        })
        findViewById<View>(R.id.tvTitleSave)!!.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                saveAndExit()
                // Runs after saveAndExit, and finish() only schedules the close, so the bar can
                // still be read here for the label.
                TrackHelper.trackPageElement(
                    getString(R.string.track_element_font_set_save),
                    getString(R.string.track_font_set),
                    getFontSizeText()
                )
            }
        })
        val tvBottomSave = findViewById<TextView>(R.id.tvBottomSave)!!
        // A red fill with 20dp corners, built in code instead of from a drawable resource.
        tvBottomSave.setBackground(
            ShapeBuilder.Builder(0)
                .solidColor(AppContext2.instance().getResources().getColor(R.color.color_FFFF2B3D))
                .radius(ScreenUtils.dpToPx(20f))
                .build()
        )
        tvBottomSave.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                saveAndExit()
                TrackHelper.trackPageElement(
                    getString(R.string.track_element_font_set_save_setting),
                    getString(R.string.track_font_set),
                    getFontSizeText()
                )
            }
        })
        findViewById<LinearLayoutCompat>(R.id.llBottom)!!.setBackground(
            ShapeBuilder.Builder(0)
                .solidColor(Color.WHITE)
                .radius(ScreenUtils.dpToPx(12f))
                .build()
        )
        fontSizeBar = findViewById(R.id.fontSizeBar)!!
        // The saved position is restored before the listener is attached. The preview for that
        // starting position is drawn by the explicit call at the end, not through this listener.
        fontSizeBar.setCurrentPosition(SettingHelper.fontSizePosition())
        fontSizeBar.setOnRangeBarListener(object : FontSizeRangeBar.OnRangeBarListener {
            override fun onPositionChanged(position: Int) {
                showExample(position)
            }
        })
        showExample(SettingHelper.fontSizePosition())
    }

    private fun showExample(position: Int) {
        val flExample = findViewById<FrameLayout>(R.id.flExample)!!
        // Clearing the frame first keeps a single preview in it. Without this, each move of the
        // bar would stack another layout on top.
        flExample.removeAllViews()
        val layoutID: Int
        // Positions 0 to 3 pick layouts of growing size. Any other value, such as -1 or 4, falls
        // back to the normal layout.
        when (position) {
            0 -> layoutID = R.layout.layout_font_size_normal
            1 -> layoutID = R.layout.layout_font_size_big
            2 -> layoutID = R.layout.layout_font_size_large
            3 -> layoutID = R.layout.layout_font_size_huge
            else -> layoutID = R.layout.layout_font_size_normal
        }
        // Passing the frame as parent lets the layout params resolve, while attachToRoot false
        // leaves the actual attaching to addView below.
        val fontSizeView = LayoutInflater.from(this).inflate(layoutID, flExample, false)
        val tv1 = fontSizeView.findViewById<View>(R.id.tvDuration1)!!
        val tv2 = fontSizeView.findViewById<View>(R.id.tvDuration2)!!
        // One drawable is shared as the background of both duration labels, with the corner radius
        // that SettingHelper supplies.
        val shape = ShapeBuilder.Builder(0)
            .solidColor(0xFFF5F5F5.toInt())
            .radius(SettingHelper.exampleRadius())
            .build()
        tv1.setBackground(shape)
        tv2.setBackground(shape)
        flExample.addView(fontSizeView)
    }

    private fun saveAndExit() {
        SettingHelper.savePosition(fontSizeBar.getCurrentPosition())
        // The portal is opened only when the launching intent's "from" extra matches "home", and
        // this activity is not finished in that branch. Any other extra value ends the activity.
        if (StringUtils.isEqual(intent.getStringExtra("from"), TYPE_FROM_HOME)) {
            startActivity(Intent(this@FontSizeSettingActivity, PortalActivity::class.java))
        } else {
            finish()
        }
    }
}
