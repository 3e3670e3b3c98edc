/*
 * Wraps the push interval from PushTimeInfo.PushIntervalInfo, in seconds, in a mutable model.
 */
package com.albevo.player.v2.business.h5.model

import com.albevo.player.v2.repository.h5.data.PushTimeInfo

data class TimeModel(
    var intervalSec: Long = -1
) {

    companion object {

        @JvmStatic
        fun fromEntity(entity: PushTimeInfo.PushIntervalInfo): TimeModel {
            // The default of -1 applies only to a TimeModel built directly; the entity's value
            // always replaces it here.
            return TimeModel().apply {
                intervalSec = entity.intervalSec
            }
        }
    }
}
