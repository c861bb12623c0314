/*
 * Reply holding a nullable Account under customer, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.Account

data class ProfileResponse(val customer: Account?)
