/*
 * The single state id whose townships are requested.
 */
package com.bralavia.ecommerce.network.request

data class AddressTownshipByStateIdRequest(val addressStateId: Long)
