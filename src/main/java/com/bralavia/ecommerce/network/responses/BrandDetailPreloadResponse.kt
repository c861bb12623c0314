/*
 * A brand's name and image together with its non-null category list.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.BrandCategoryVO

data class BrandDetailPreloadResponse(
    val brandName: String?,
    val brandImage: String?,
    val categoryList: List<BrandCategoryVO>
)
