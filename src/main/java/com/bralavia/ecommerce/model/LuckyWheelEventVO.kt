/*
 * A lucky-wheel event; id may be null, noEventMessage may not.
 */
package com.bralavia.ecommerce.model

data class LuckyWheelEventVO(
    val id: Int?,
    val bannerImage: String?,
    val noEventMessage: String
)
