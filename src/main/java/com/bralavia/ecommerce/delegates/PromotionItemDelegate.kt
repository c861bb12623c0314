/*
 * Promotion item callbacks for adding to the cart, marking a favourite and opening the item.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface PromotionItemDelegate {
    fun onAddToCartClicked(data: PromotionDetailItem)
    fun onFavClicked(data: PromotionDetailItem)
    fun onItemClicked(data: PromotionDetailItem)
}
