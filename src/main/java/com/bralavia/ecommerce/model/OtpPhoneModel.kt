package com.bralavia.ecommerce.model

/**
 * The result of requesting or verifying an OTP: true when the server accepted it.
 */
typealias OtpPhoneModel = Boolean
