/*
 * A non-null purchase history list plus one nullable payment type description.
 */
package com.bralavia.ecommerce.model

data class ShopPurchaseHistoryObj(
    val shopPurchaseHistoryList: List<ShopPurchaseHistory>,
    val paymentTypeDesc: String?
)
