/*
 * Immutable value pairing a promotion's id with its name.
 */
package com.bralavia.ecommerce.utils

data class PromotionViewEvent(val promotionId: Long, val promotionName: String)
