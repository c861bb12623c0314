package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One spin of the lucky wheel; status 1 means the prize was claimed.
 */
@Parcelize
data class LuckyWheelHistoryVO(
    val itemImage: String?,
    val eventTitle: String?,
    val eventName: String?,
    val spinDateTime: String?,
    val claimDateTime: String?,
    val qrImage: String?,
    val status: Int,
    val statusDesc: String?
) : Parcelable
