/*
 * Live-sale product callbacks for opening a product or adding it to the cart.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface LiveSaleProductItemDelegate {
    fun onLiveSaleProductClicked(data: LiveSaleItem)
    fun onAddToCartClicked(data: LiveSaleItem)
}
