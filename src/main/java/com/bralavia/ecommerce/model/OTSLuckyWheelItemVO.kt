package com.bralavia.ecommerce.model

/**
 * A prize slot that is out of stock.
 */
data class OTSLuckyWheelItemVO(
    val id: Long
)
