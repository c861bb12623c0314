/*
 * Product card callbacks. Item clicks also pass the tapped View along with the product.
 */
package com.bralavia.ecommerce.delegates

import android.view.View
import com.bralavia.ecommerce.model.Product

interface ProductDelegate {
    fun onFavClicked(data: Product)
    fun onAddToCartClicked(data: Product)
    fun onItemClicked(data: Product, view: View)
}
