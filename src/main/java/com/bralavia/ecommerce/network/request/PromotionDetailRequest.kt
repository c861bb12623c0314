/*
 * The id of the promotion to show, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class PromotionDetailRequest(val promoId: Long)
