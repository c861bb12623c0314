/*
 * Callback a screen implements to receive the brand category the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface BrandCategoryDelegate {
    fun onTapBrandCategoryItem(data: BrandCategoryVO)
}
