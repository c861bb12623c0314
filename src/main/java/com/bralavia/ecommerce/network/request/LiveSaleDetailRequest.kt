/*
 * The event id of the live sale, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class LiveSaleDetailRequest(val eventId: Long)
