/*
 * Wraps the previous redemption list, which may be null.
 */
package com.bralavia.ecommerce.model

data class PreviousRedemptionListVo(
    val list: List<ActiveRedeemedCouponVo>?
)
