/*
 * Wraps the current redemption list; the list itself may be null.
 */
package com.bralavia.ecommerce.model

data class CurrentRedemptionListVo(
    val list: List<ActiveRedeemedCouponVo>?
)
