package com.albevo.player.main.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade

/**
 * The new-user hobby guide: a gender choice and the music styles of OptionsForNewUserModel, sent
 * with the commit button through ProfileService (/me/CoolBootCollectInfo). A successful commit
 * posts "new_user_info_commit_success", which closes the hosting page or dialog.
 * scene is 1 for the full page and 2 for the dialog; type and isV2 come from the model.
 */
@SuppressLint("ViewConstructor")
class UserHobbyGuideView(
    context: Context,
    val scene: Int,
    val type: String?,
    val isV2: Boolean,
    private val workPool: WorkPoolAgent
) : LinearLayout(context) {

    private var gender: Int? = null
    private val genderViews = ArrayList<TextView>()
    private val chosen = LinkedHashSet<String>()
    private val optionBox = LinearLayout(context)
    private var released = false

    init {
        orientation = VERTICAL
        setPadding(dp(20), dp(20), dp(20), dp(20))
        val genders = LinearLayout(context)
        genders.orientation = HORIZONTAL
        // 1 male, 2 female, as the server's gender field counts them.
        for ((value, label) in listOf(1 to context.getString(R.string.gender_male), 2 to context.getString(R.string.gender_female))) {
            val view = chip(label)
            view.setOnClickListener {
                gender = value
                genderViews.forEach { v -> v.isSelected = v === view }
                refresh()
            }
            genderViews.add(view)
            genders.addView(view)
        }
        addView(genders)
        optionBox.orientation = VERTICAL
        addView(optionBox)
        val commit = TextView(context)
        commit.setText(R.string.complete)
        commit.gravity = Gravity.CENTER
        commit.setPadding(dp(12), dp(12), dp(12), dp(12))
        commit.setOnClickListener { commit() }
        addView(commit)
    }

    fun setData(options: List<OptionsForNewUserModel.Option>) {
        optionBox.removeAllViews()
        chosen.clear()
        for (option in options) {
            val view = chip(option.name)
            view.setOnClickListener {
                if (!chosen.remove(option.id)) {
                    chosen.add(option.id)
                }
                view.isSelected = chosen.contains(option.id)
                refresh()
            }
            optionBox.addView(view)
        }
    }

    private fun commit() {
        val musics = chosen.joinToString(",")
        val sex = gender
        workPool.submit {
            DomainFacade.getInstance().factory.profileService.collectCoolBootInfo(sex, null, musics)
        }.onSuccess {
            if (!released) {
                LiveMirror.getInstance().post("new_user_info_commit_success", true)
            }
        }.onError { false }.apply()
    }

    fun release() {
        released = true
    }

    private fun refresh() {
        for (i in 0 until childCount) {
            val row = getChildAt(i) as? LinearLayout ?: continue
            for (j in 0 until row.childCount) {
                val v = row.getChildAt(j)
                v.setBackgroundColor(if (v.isSelected) Color.parseColor("#FFE0E0") else Color.TRANSPARENT)
            }
        }
    }

    private fun chip(label: String?): TextView {
        val view = TextView(context)
        view.text = label
        view.setPadding(dp(12), dp(8), dp(12), dp(8))
        return view
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
