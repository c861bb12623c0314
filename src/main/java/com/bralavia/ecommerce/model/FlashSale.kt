package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The current flash sale event. countDownTime is "hh:mm:ss" to the start (or end) of the event.
 */
@Parcelize
data class FlashSale(
    val id: Long,
    val title: String?,
    val titleDesc: String?,
    val countDownTime: String?,
    val eventStarted: Boolean,
    val flashSaleItemList: List<FlashSaleItem>
) : Parcelable {
    fun hasEventStarted(): Boolean = eventStarted
}
