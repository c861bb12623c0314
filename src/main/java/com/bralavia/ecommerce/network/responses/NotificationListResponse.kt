/*
 * Reply holding a nullable list of NotificationVO announcements, outside the BaseResponse
 * envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.notification.NotificationVO

data class NotificationListResponse(val announcementList: List<NotificationVO>?)
