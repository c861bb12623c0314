/*
 * Redeem-product callbacks. Increase also passes maxLimit so the receiver can cap the count.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface CouponDelegate {
    fun onTapRedeem(data: RedeemProductVo)
    fun onTapDecrease(id: Long, count: Int)
    fun onTapIncrease(id: Long, count: Int, maxLimit: Int)
    fun onTapViewDetail(item: RedeemProductVo)
}
