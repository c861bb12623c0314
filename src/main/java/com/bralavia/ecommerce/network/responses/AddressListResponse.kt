/*
 * A nullable list of the customer's addresses as MyAddressVO entries.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.MyAddressVO

data class AddressListResponse(val addressList: List<MyAddressVO>?)
