/*
 * Carries the RedemptionDetailVo of one redemption as its only payload.
 */
package com.bralavia.ecommerce.network.events

import com.bralavia.ecommerce.model.RedemptionDetailVo

class RedeemSuccessEvent(val vo: RedemptionDetailVo)
