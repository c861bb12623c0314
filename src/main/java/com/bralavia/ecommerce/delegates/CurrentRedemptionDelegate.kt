/*
 * Current-redemption callbacks; both receive only the redemption id.
 */
package com.bralavia.ecommerce.delegates

interface CurrentRedemptionDelegate {
    fun onCancelClick(id: Long)
    fun onViewDetailClick(id: Long)
}
