/*
 * A nullable list of address states as AddressStateVO entries.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.AddressStateVO

data class AddressStateListResponse(val addressStateList: List<AddressStateVO>?)
