/*
 * The id of the customer address to delete, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class DeleteAddressRequest(val customerAddressId: Long)
