package com.bralavia.ecommerce.model

/**
 * A prize slot of the wheel, and the result of a spin (the won slot).
 */
data class LuckyWheelItemVO(
    val id: Long,
    val name: String?,
    val itemImg: String?,
    val outOfStock: Boolean,
    val popupTitle: String,
    val popupDesc: String,
    val showSpinButton: Boolean,
    val message: String?,
    val outOfStockItemList: List<OTSLuckyWheelItemVO>?
)
