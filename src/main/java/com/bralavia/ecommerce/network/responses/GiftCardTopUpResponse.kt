/*
 * The balance fields are display strings; only cardNumber is mutable, and it defaults to null.
 */
package com.bralavia.ecommerce.network.responses

class GiftCardTopUpResponse(
    val claimTime: String?,
    val addedBalance: String?,
    val currentBalance: String?,
    val totalBalance: String?,
    var cardNumber: String? = null
)
