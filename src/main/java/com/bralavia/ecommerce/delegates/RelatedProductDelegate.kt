/*
 * Callback receiving a related product's id when it is tapped.
 */
package com.bralavia.ecommerce.delegates

interface RelatedProductDelegate {
    fun onTapProduct(id: Long)
}
