package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A live sale event; countDownTime is "hh:mm:ss" to its start.
 */
@Parcelize
data class LiveSaleVO(
    val id: Long,
    val title: String?,
    val description: String?,
    val bannerImagePath: String?,
    val liveNow: Boolean,
    val countDownTime: String?,
    val streamUrl: String? = null
) : Parcelable
