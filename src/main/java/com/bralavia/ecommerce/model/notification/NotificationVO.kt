package com.bralavia.ecommerce.model.notification

/**
 * An announcement; selected marks it in the list's delete mode.
 */
data class NotificationVO(
    val id: Long,
    val title: String?,
    val shortDescription: String?,
    val description: String?,
    val summaryImagePath: String,
    val detailImagePath: String?,
    val updatedTime: String?,
    var selected: Boolean = false
)
