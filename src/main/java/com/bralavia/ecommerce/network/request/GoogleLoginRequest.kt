/*
 * A Google id and a device token, with an m-prefixed id field.
 */
package com.bralavia.ecommerce.network.request

data class GoogleLoginRequest(val mGoogleId: String, val deviceToken: String)
