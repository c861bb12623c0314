package com.bralavia.ecommerce.model.notification

import java.io.Serializable

/**
 * A push message that points are about to expire.
 */
class PointExpireNotificationVO(
    val notificationType: Int,
    val title: String?,
    val body: String?
) : Serializable
