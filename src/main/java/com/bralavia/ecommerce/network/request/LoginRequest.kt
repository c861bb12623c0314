/*
 * A phone, a token and a device token, the first two m-prefixed.
 */
package com.bralavia.ecommerce.network.request

data class LoginRequest(val mPhone: String, val mToken: String, val deviceToken: String)
