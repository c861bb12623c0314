/*
 * A non-null list of CouponVO entries, which is the only field.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.CouponVO

data class CouponListResponse(val couponList: List<CouponVO>)
