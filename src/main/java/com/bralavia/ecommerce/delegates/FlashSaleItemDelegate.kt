/*
 * Flash-sale item callbacks for opening an item or adding it to the cart.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface FlashSaleItemDelegate {
    fun onFlashSaleItemClicked(data: FlashSaleItem)
    fun onAddToCartClicked(data: FlashSaleItem)
}
