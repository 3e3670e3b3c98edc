package com.albevo.player.v2.ui.modules.task.core.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.nativead2.BaseNativeAdapter

/**
 * Frame that shows a native ad in one of its children: the child named by id is put inside the
 * container view the ad network asks for (when it asks for one), and the ad's clicks are
 * registered on that container. Binding again first puts the child back where it was.
 */
class ReplaceADFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var adContainer: ViewGroup? = null

    /** The last flag is taken as the callers pass it; binding is the same for both values. */
    @JvmOverloads
    fun bindNativeAd(
        activity: Activity, adapter: BaseNativeAdapter<*>, contentId: Int, clickViews: List<View>,
        @Suppress("UNUSED_PARAMETER") flag: Boolean = false
    ) {
        restoreContent()
        val container = adapter.createContainerView(activity) as? ViewGroup
        val content = findViewById<View>(contentId)
        val parent = content?.parent as? ViewGroup
        if (container != null && content != null && parent != null) {
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeViewAt(index)
            container.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            parent.addView(container, index, params)
            adContainer = container
        }
        adapter.registerInteraction(activity, container ?: this, clickViews)
    }

    private fun restoreContent() {
        val container = adContainer ?: return
        adContainer = null
        val parent = container.parent as? ViewGroup ?: return
        val content = container.getChildAt(0) ?: return
        val index = parent.indexOfChild(container)
        val params = container.layoutParams
        container.removeView(content)
        parent.removeViewAt(index)
        parent.addView(content, index, params)
    }
}
