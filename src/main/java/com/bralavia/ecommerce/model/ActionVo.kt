package com.bralavia.ecommerce.model

/**
 * Outcome of an action on one record (cancel order, cancel pre-order).
 */
data class ActionVo(
    val id: Long,
    val isSuccess: Boolean,
    val message: String?
)
