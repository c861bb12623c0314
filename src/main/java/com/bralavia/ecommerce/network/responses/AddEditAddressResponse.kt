/*
 * The id of the added or edited address, which may be null.
 */
package com.bralavia.ecommerce.network.responses

data class AddEditAddressResponse(val id: Long?)
