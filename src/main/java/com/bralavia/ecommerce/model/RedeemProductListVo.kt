/*
 * Wraps a nullable list of RedeemProductVo entries for display.
 */
package com.bralavia.ecommerce.model

data class RedeemProductListVo(
    val itemList: List<RedeemProductVo>?
)
