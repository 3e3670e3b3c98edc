package com.albevo.player.v2.ui.modules.task.helper.h5watchvideo

import android.content.Context
import com.albevo.player.v2.ui.modules.task.helper.GoWhereModel
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper

/**
 * Base of the helpers that play a task's reward video. It keeps the task (the go-where model) the
 * video is played for until the helper is released.
 */
abstract class H5WatchVideoBase(val taskCommonActions: TaskHelper) {

    private var model: GoWhereModel? = null

    abstract fun showWatchVideo(context: Context, model: GoWhereModel)

    protected fun recordModel(model: GoWhereModel) {
        this.model = model
    }

    protected fun goWhereModel(): GoWhereModel? = model

    open fun release() {
        model = null
    }
}
