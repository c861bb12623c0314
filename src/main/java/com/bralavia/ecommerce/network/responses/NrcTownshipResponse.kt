/*
 * Reply holding a nullable, untyped (Any) townships list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

data class NrcTownshipResponse(val townships: List<Any>?)
