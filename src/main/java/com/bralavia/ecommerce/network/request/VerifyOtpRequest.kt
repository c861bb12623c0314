/*
 * A phone number and the OTP, sent together for verification.
 */
package com.bralavia.ecommerce.network.request

data class VerifyOtpRequest(val phone: String, val otp: String)
