/*
 * Callback a screen implements to receive the brand the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface BrandDelegate {
    fun onTapBrandItem(data: HomeBrandVO)
}
