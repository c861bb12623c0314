/*
 * A nullable list of the townships that belong to one state.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.AddressTownshipByStateIdVO

data class AddressTownshipByStateIdListResponse(val addressTownshipList: List<AddressTownshipByStateIdVO>?)
