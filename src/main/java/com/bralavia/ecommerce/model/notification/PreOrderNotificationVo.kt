package com.bralavia.ecommerce.model.notification

import java.io.Serializable

/**
 * A push message about a pre-order (preOrderId) or a pre-order promotion (id).
 */
class PreOrderNotificationVo(
    val id: Long,
    val preOrderId: Long?,
    val notificationType: Int,
    val title: String?,
    val body: String?
) : Serializable
