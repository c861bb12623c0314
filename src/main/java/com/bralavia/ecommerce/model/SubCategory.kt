/*
 * A subcategory tied to its main category by id, Parcelable through @Parcelize.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubCategory(
    val id: Long,
    val mainCategoryId: Long,
    val name: String,
    val image: String?
) : Parcelable
