/*
 * The state code, typed as a Long, for the NRC townships.
 */
package com.bralavia.ecommerce.network.request

data class NrcTownshipsRequest(val stateCode: Long)
