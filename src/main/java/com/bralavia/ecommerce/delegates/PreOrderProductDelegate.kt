/*
 * Callback receiving a pre-order product's id to open its details.
 */
package com.bralavia.ecommerce.delegates

interface PreOrderProductDelegate {
    fun onViewDetail(id: Long)
}
