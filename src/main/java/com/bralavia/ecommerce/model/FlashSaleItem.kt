/*
 * A parcelable flash-sale product line, so it can travel with FlashSale in bundles. quantity and
 * soldOutQty are counts, while canOrder and hasEventStarted are plain flags.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlashSaleItem(
    val productId: Long,
    val itemId: Long,
    val name: String?,
    val image1: String?,
    val originalPriceText: String?,
    val salePriceText: String?,
    val discountText: String?,
    val soldOutText: String?,
    val quantity: Int,
    val soldOutQty: Int,
    val canOrder: Boolean,
    val hasEventStarted: Boolean
) : Parcelable
