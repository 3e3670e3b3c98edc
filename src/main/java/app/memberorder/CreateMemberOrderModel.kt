/*
 * Holds the trade number of a created member order; fromEntity copies tradeNo from a
 * CreateOrderResult into a new model.
 */
package app.memberorder

import com.albevo.player.v2.repository.h5.data.CreateOrderResult

data class CreateMemberOrderModel(
    var tradeNo: Long = 0
) {
    companion object {
        @JvmStatic
        fun fromEntity(entity: CreateOrderResult): CreateMemberOrderModel {
            val model = CreateMemberOrderModel()
            model.tradeNo = entity.tradeNo
            return model
        }
    }
}
