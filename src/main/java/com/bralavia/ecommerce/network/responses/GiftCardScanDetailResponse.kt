/*
 * A scanned code with an amount and an expiry date, both defaulting to null.
 */
package com.bralavia.ecommerce.network.responses

data class GiftCardScanDetailResponse(val code: String?, val amount: String? = null, val expiryDate: String? = null)
