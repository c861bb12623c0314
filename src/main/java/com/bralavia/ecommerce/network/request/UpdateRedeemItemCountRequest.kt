/*
 * An item id and a count, as held in RedeemProductVo.count.
 */
package com.bralavia.ecommerce.network.request

data class UpdateRedeemItemCountRequest(val id: Long, val count: Int)
