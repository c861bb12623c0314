/*
 * The new profile name, which is the only field.
 */
package com.bralavia.ecommerce.network.request

data class EditProfileRequest(val name: String)
