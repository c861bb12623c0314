/*
 * A Facebook id plus a device token, in fields named with an m prefix.
 */
package com.bralavia.ecommerce.network.request

data class FacebookLoginRequest(val mFacebookId: String, val deviceToken: String)
