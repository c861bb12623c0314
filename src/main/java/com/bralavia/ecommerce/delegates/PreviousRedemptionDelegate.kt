/*
 * Callback receiving a previous redemption's id to open its details.
 */
package com.bralavia.ecommerce.delegates

interface PreviousRedemptionDelegate {
    fun onViewDetailClick(id: Long)
}
