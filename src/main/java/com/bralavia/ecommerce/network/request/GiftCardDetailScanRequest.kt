/*
 * The scanned code of the gift card, as a string.
 */
package com.bralavia.ecommerce.network.request

data class GiftCardDetailScanRequest(val scanCode: String)
