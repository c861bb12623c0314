/*
 * A single id used for the delivery fee lookup.
 */
package com.bralavia.ecommerce.network.request

data class DeliveryFeeRequest(val id: Long)
