/*
 * Carries a mutable list of LiveSaleCommentVo entries as its only payload.
 */
package com.bralavia.ecommerce.network.events

import com.bralavia.ecommerce.model.LiveSaleCommentVo

class LiveCommentEvent(val comment: MutableList<LiveSaleCommentVo>)
