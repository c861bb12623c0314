/*
 * Holds one non-null display text of a total point count.
 */
package com.bralavia.ecommerce.model

data class RedeemPoint(
    val totalPointText: String
)
