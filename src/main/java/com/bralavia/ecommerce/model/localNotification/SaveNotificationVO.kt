package com.bralavia.ecommerce.model.localNotification

import com.bralavia.ecommerce.model.notification.NotificationVO

/**
 * The notifications kept for one user (id -1 for a guest).
 */
class SaveNotificationVO(
    var id: Long?,
    var list: MutableList<NotificationVO>
)
