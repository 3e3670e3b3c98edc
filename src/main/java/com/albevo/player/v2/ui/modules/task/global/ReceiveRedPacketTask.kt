/*
 * Worker task that claims one red packet by its rid through the task business, returning null as
 * its only result.
 */
package com.albevo.player.v2.ui.modules.task.global

import com.albevo.player.v2.business.h5.modelv3.RedPacketModel
import com.lanrenex.base.worker.Task
import com.lanrenex.domain.DomainFacade

class ReceiveRedPacketTask<T>(private val redPacketModel: RedPacketModel) : Task<Void?> {
    override fun call(): Void? {
        DomainFacade.getInstance().getBusiness().getTaskBusiness().receiveRedPacket(redPacketModel.rid)
        return null
    }

}
