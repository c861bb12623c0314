/*
 * Callback receiving the id, phone, name and profile strings for sign-up.
 */
package com.bralavia.ecommerce.delegates

interface SignUpDelegate {
    fun onTapSignUp(id: String, phoneNo: String, name: String, profile: String)
}
