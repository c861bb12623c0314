/*
 * Callback receiving the shop purchase history entry the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface ShopPurchaseDelegate {
    fun onShopPurchaseClicked(data: ShopPurchaseHistory)
}
