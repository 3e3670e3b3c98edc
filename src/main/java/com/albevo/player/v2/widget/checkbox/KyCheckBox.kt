/*
 * A compound view of an icon and a text label that flips a checked flag when either is tapped,
 * swapping the icon between two drawables. Construction reads styled attributes into fields, then
 * inflates the layout and applies them, so readAttributes must run before initViews. setChecked is
 * the only place the state changes: it redraws the icon and notifies the listener only on an
 * actual change. Several public methods just forward text behavior to the label.
 */
package com.albevo.player.v2.widget.checkbox

import android.content.Context
import android.graphics.Color
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.AppAttrs

class KyCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @DrawableRes
    private var checkedRes = 0

    @DrawableRes
    private var unCheckedRes = 0 // 非选中时icon
    private var checked = false
    private var title: CharSequence? = null
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private lateinit var icon: ImageView
    private lateinit var tvTitle: TextView
    private var textSize = 0 // 字体大小
    private var iconSize = 0 // icon大小
    private var textColor = 0

    /**
     * Interface definition for a callback to be invoked when a checkbox is toggled.
     */
    interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked True if the new state is checked, false if the new state is unchecked.
         */
        fun onCheckedChanged(buttonView: KyCheckBox, isChecked: Boolean)
    }

    /**
     * Attribute indices: 0 checked, 1 checked icon, 2 icon size, 3 title, 4 text color, 5 text
     * size, 6 unchecked icon; they must match the order of AppAttrs.BannerStyleables.KyCheckBox.
     * The default text size of 12 is raw pixels, while the icon size default is 14dp converted to
     * pixels.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.KyCheckBox, 0, 0)
        try {
            var titleValue = attributes.getText(3)
            // A missing title attribute leaves title as it was, which is null during construction.
            if (titleValue != null) {
                title = titleValue
            }
            checkedRes = attributes.getResourceId(1, 0)
            unCheckedRes = attributes.getResourceId(6, 0)
            checked = attributes.getBoolean(0, false)
            textSize = attributes.getDimensionPixelSize(5, 12)
            iconSize = attributes.getDimensionPixelSize(2, ScreenUtils.dpToPx(14f))
            textColor = attributes.getColor(4, Color.parseColor("#333333"))
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            attributes.recycle()
        }
    }

    private fun initViews() {
        inflate(context, R.layout.view_check_box, this)
        // Both views are looked up by ids from com.kwad.sdk.R, and !! throws if the inflated
        // layout lacks either of them.
        icon = findViewById<ImageView>(com.kwad.sdk.R.id.icon)!!
        tvTitle = findViewById<TextView>(com.kwad.sdk.R.id.title)!!
        tvTitle.setTextColor(textColor)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // Both sides use iconSize, so the icon is square.
        icon.layoutParams.width = iconSize
        icon.layoutParams.height = iconSize
        icon.setOnClickListener(this)
        tvTitle.setOnClickListener(this)
        refreshIcon()
        setText(title)
    }

    /**
     * 刷新icon
     */
    private fun refreshIcon() {
        // If either drawable is missing, the icon keeps whatever the layout set, even as checked
        // changes.
        if (checkedRes == 0 || unCheckedRes == 0) {
            return
        }
        if (checked) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, checkedRes))
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(context, unCheckedRes))
        }
    }

    /**
     * @param checked 是否选中
     */
    fun setChecked(checked: Boolean) {
        // Repeating the current value does nothing, e.g. calling setChecked(true) twice notifies
        // the listener once.
        if (this.checked != checked) {
            this.checked = checked
            refreshIcon()
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener!!.onCheckedChanged(this, this.checked)
            }
        }
    }

    /**
     * @param text 文案
     */
    fun setText(text: CharSequence?) {
        title = text
        tvTitle.text = text
    }

    val isChecked: Boolean
        get() = checked

    /**
     * Both the icon and the label route here; the value always flips, so every click notifies the
     * listener.
     */
    override fun onClick(v: View) {
        setChecked(!checked)
    }

    fun setHighlightColor(transparent: Int) {
        tvTitle.highlightColor = transparent
    }

    fun setMovementMethod(instance: MovementMethod?) {
        tvTitle.movementMethod = instance
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    /**
     * Replaces this view as the label's click listener, so afterwards tapping the text no longer
     * toggles; only the icon does.
     */
    fun setTextOnClickListener(l: View.OnClickListener?) {
        tvTitle.setOnClickListener(l)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order; placing this block
     * after the fields keeps their defaults from overwriting the values read from attributes.
     */
    init {
        readAttributes(attrs)
        initViews()
    }
}
