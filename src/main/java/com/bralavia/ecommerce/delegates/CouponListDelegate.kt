/*
 * Callbacks for choosing a coupon or opening its terms and conditions.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface CouponListDelegate {
    fun onTapSelectCouponItem(data: CouponVO)
    fun onTapSelectCouponTC(data: CouponVO)
}
