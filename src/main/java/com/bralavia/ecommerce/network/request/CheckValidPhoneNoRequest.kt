/*
 * A phone number together with an Int type code for the check.
 */
package com.bralavia.ecommerce.network.request

data class CheckValidPhoneNoRequest(val phoneNo: String, val type: Int)
