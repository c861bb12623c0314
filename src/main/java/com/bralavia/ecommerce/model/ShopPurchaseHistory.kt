/*
 * One shop purchase row, Parcelable through @Parcelize so it can go into a Bundle.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopPurchaseHistory(
    val invoiceNumber: String,
    val date: String,
    val amountDesc: String?,
    val paymentType: String?
) : Parcelable
