/*
 * A scanned code, an Int amount and an OTP number for the top-up.
 */
package com.bralavia.ecommerce.network.request

data class GiftCardTopUpRequest(val scanCode: String, val amount: Int, val otpNo: String)
