/*
 * Payload of the lucky-wheel detail reply: a spin-button flag, a message, two image strings and
 * the wheel items.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.LuckyWheelItemVO

data class LuckyWheelDetailResponseObject(
    val showSpinButton: Boolean,
    val message: String?,
    val luckyWheelImage: String?,
    val detailImage: String?,
    val luckyWheelItemDTOs: List<LuckyWheelItemVO>?
)
