package com.bralavia.ecommerce.model.notification

import java.io.Serializable

/**
 * A push message about a promotion.
 */
class PromotionDetailNotificationVo(
    val promotionId: String?,
    val notificationType: Int,
    val title: String?,
    val body: String?
) : Serializable
