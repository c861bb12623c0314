package com.bralavia.ecommerce.model.localNotification

/**
 * The notifications kept on the device, one SaveNotificationVO per user.
 */
data class SaveNotificationMainVO(
    val list: MutableList<SaveNotificationVO>
)
