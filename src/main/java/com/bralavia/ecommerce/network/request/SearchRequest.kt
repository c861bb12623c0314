/*
 * A search keyword, filters and a page, Parcelable through @Parcelize so the whole search can go
 * into a Bundle.
 */
package com.bralavia.ecommerce.network.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchRequest(
    val keyword: String,
    val mainCategoryId: Long,
    val subCategoryId: Long,
    val minPrice: Double,
    val maxPrice: Double,
    val pageNo: Int
) : Parcelable
