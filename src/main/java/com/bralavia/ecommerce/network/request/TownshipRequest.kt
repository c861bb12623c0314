/*
 * The state id whose townships are requested, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class TownshipRequest(val stateId: Long)
