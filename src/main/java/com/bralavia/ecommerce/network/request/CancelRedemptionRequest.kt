/*
 * The id of the redemption to cancel, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class CancelRedemptionRequest(val redemptionId: Long)
