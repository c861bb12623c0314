package com.bralavia.ecommerce.model

/**
 * The signed-in session: sessionId and id are sent with every authenticated call.
 */
data class User(
    val phone: String?,
    val name: String?,
    val sessionId: String,
    val id: Long
)
