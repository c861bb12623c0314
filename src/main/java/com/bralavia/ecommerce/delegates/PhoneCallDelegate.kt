/*
 * Callback receiving a phone number to call; the number may be null.
 */
package com.bralavia.ecommerce.delegates

interface PhoneCallDelegate {
    fun onTapPhone(phone: String?)
}
