/*
 * Carries an order's id and QR-code image URL, and is Parcelable so it can pass between Android
 * components.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderFeedback(
    @SerializedName("orderId")
    val id: Long,
    @SerializedName("orderQrCodeUrl")
    val image: String
) : Parcelable
