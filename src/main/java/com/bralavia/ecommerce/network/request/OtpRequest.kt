/*
 * The phone number that the OTP is requested for.
 */
package com.bralavia.ecommerce.network.request

data class OtpRequest(val phone: String)
