package com.bralavia.ecommerce.model.notification

import java.io.Serializable

/**
 * A push message about an announcement or an order (from the FCM data keys).
 * notificationType 3 is an order update, with its orderStatus (2 finished, 3 canceled).
 */
class TopicNotificationVO(
    val id: Long?,
    val notificationType: Int,
    val title: String?,
    val body: String?,
    val orderNo: String?,
    val orderStatus: Int,
    var notificationCount: Int
) : Serializable
