/*
 * Supplies the link and title for the high-quality work entry. Each value is read again from the
 * stored publish settings on every access. When the store is missing or the stored value is null
 * or empty, a built-in default is returned instead.
 */
package com.albevo.player.v2.ui.publishv2.v4

import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.persistent.sp.PublishSpPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.StringUtils

object HighQualityWork {

    /** This object, for the callers that read it as a single instance. */
    val instance: HighQualityWork
        get() = this

    /**
     * A null store, a null value and an empty string all lead to the same fixed default link.
     */
    val workLink: String get() {
        val publishPersistent: PublishSpPersistent? = PersistentManager.getInstance().get(
            PublishSpPersistent::class.java
        )
        val workLink =
            publishPersistent?.getHighQualityWorkLink()?.takeIf { StringUtils.isNotEmpty(it) }
        if (workLink != null) return workLink
        return "https://h5.example/template/activity_template_v2?activity_id=239";
    }

    val workTitle: String get() {
        val publishPersistent: PublishSpPersistent? = PersistentManager.getInstance().get(
            PublishSpPersistent::class.java
        )
        val workTitle = publishPersistent?.getHighQualityWorkTitle()?.takeIf { StringUtils.isNotEmpty(it) };
        if (workTitle != null) return workTitle
        // The default title comes from string resources through the application context.
        return AppContext2.getAppContext().getString(R.string.high_quality_work_default_title)
    }
}
