package com.bralavia.ecommerce.network.responses.base

/** Envelope of every reply: code "1" means success; errors carry the API error codes. */
open class BaseResponse(
    val code: String? = null,
    val message: String? = null,
    val errors: List<ApiError> = emptyList()
) {
    @get:JvmName("responseSuccess")
    val isResponseSuccess: Boolean
        get() = code == "1"

    fun isResponseSuccess(): Boolean = isResponseSuccess
}
