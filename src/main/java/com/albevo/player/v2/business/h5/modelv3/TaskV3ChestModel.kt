/*
 * Holds one chest section of a task page: time limit, title, chest, linked tasks and a request
 * flag. The factory builds it from a ChestTaskInfo with an empty task list, and the copy methods
 * update an existing instance in place.
 */
package com.albevo.player.v2.business.h5.modelv3

import app.model.MultiValue
import app.model.reward.TaskPageInfo
import com.albevo.player.v2.business.h5.model.GlobalTaskModel

data class TaskV3ChestModel(
    var timeLimit: Int = 0, var title: String = "", var chestModel: ChestModel? = null,
    var task: ArrayList<GlobalTaskModel> = arrayListOf(), var isBoxRequesting: Boolean = false
) : MultiValue {

    /**
     * 整体复制
     */
    fun copyFrom(newData: TaskV3ChestModel) {
        timeLimit = newData.timeLimit
        title = newData.title
        chestModel = newData.chestModel
        // The list is shared by reference, not copied, so later changes to either model's list
        // show in both.
        task = newData.task
        isBoxRequesting = newData.isBoxRequesting
    }

    /**
     * 复制宝箱和关联的任务数据
     */
    fun copyChestAndTask(newData: TaskV3ChestModel) {
        // Title and isBoxRequesting are left unchanged, so a pending request flag survives this
        // refresh.
        timeLimit = newData.timeLimit
        chestModel = newData.chestModel
        task = newData.task
    }

    companion object Factory {
        /**
         * 单个宝箱
         */
        @JvmStatic
        fun create(data: TaskPageInfo.ChestTaskInfo, title: String?): TaskV3ChestModel {
            val v3Model = TaskV3ChestModel()
            v3Model.timeLimit = data.timeLimit
            data.chest?.let {
                v3Model.chestModel = ChestModel.create(it)
            }
            title?.let {
                v3Model.title = it
            }
            return v3Model
        }
    }
}
