/*
 * The event id of the flash sale, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class FlashSaleDetailRequest(val eventId: Long)
