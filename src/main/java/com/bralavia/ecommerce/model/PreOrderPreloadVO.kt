/*
 * Parcelable pre-order summary: customer contact, the total as number and text, and the cart
 * items.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreOrderPreloadVO(
    val customerName: String?,
    val customerPhone: String?,
    val totalCost: Double,
    val totalCostText: String?,
    val cartItemList: List<PreOrderCartItemVo>
) : Parcelable
