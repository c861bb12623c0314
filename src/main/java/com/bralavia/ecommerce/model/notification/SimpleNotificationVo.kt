package com.bralavia.ecommerce.model.notification

import java.io.Serializable

/**
 * A push message with only a text.
 */
class SimpleNotificationVo(
    val notificationType: Int,
    val title: String?,
    val body: String?
) : Serializable
