/*
 * A payment sub-type keyed by code, with optional name and image.
 */
package com.bralavia.ecommerce.model

data class PaymentSubType(
    val code: String,
    val name: String?,
    val image: String?
)
