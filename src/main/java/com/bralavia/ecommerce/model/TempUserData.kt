package com.bralavia.ecommerce.model

/**
 * What the sign-in / sign-up steps collect; also the body of the registration call.
 * signUpType: 2 Facebook, 3 Google.
 */
class TempUserData {
    var phoneNo: String? = null
    var otp: String? = null
    var deviceToken: String? = null
    var isLogin: Boolean = false
    var name: String? = null
    var email: String? = null
    var nrcNumber: String? = null
    var stateId: Long = 0
    var townshipId: Long = 0
    var facebookId: String? = null
    var signUpType: Int = 0
    var fbProfileImagePath: String? = null
    var gmailProfileImagePath: String? = null
    var lat: Double = 0.0
    var long: Double = 0.0
}
