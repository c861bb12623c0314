package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The images of one product item; remainingAmount 0 means out of stock.
 */
@Parcelize
data class Item(
    val id: Long,
    val image: String,
    val image2: String,
    val image3: String,
    val image4: String,
    val image5: String,
    val remainingAmount: Int
) : Parcelable
