package com.bralavia.ecommerce.model

import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.responses.base.ApiError

/** One item of a use case's stream: loading, a success carrying data, or a failure. */
data class DataWrapper<T>(
    private val loading: Boolean = false,
    val data: T? = null,
    val status: Status? = null,
    val error: Throwable? = null,
    val apiErrors: List<ApiError>? = null,
    val responseCode: String? = null,
    val responseMessage: String? = null,
    val favStatus: FavStatus? = null,
    val isRemote: Boolean = true
) {
    val isLoading: Boolean
        get() = loading

    fun <R> map(data: R): DataWrapper<R> = DataWrapper(
        loading, data, status, error, apiErrors, responseCode, responseMessage, favStatus, isRemote
    )
}
