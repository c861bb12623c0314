/*
 * BaseResponse envelope that adds only an optional list of phone numbers.
 */
package com.bralavia.ecommerce.network.responses.base

class CartBaseResponse(val phoneNumbers: List<String>? = null) : BaseResponse()
