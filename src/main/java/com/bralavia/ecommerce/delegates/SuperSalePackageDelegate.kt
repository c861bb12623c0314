/*
 * Super-sale callbacks. Package actions receive the package, and sub-item taps receive the
 * sub-item.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface SuperSalePackageDelegate {
    fun onTapAddtoCart(data: SuperSalePackageListVO)
    fun onTapBuyNow(data: SuperSalePackageListVO)
    fun onTapSubItem(data: SuperSaleSubItemListVO)
}
