/*
 * Address text with state and township ids, plus an optional latitude and longitude.
 */
package com.bralavia.ecommerce.network.request

data class AddAddressRequest(val address: String, val stateId: Long, val townshipId: Long, val latitude: Double?, val longitude: Double?)
