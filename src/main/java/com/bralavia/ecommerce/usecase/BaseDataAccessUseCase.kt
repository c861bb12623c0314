package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.responses.base.ApiError
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns replies and failures into DataWrapper items: a loading item, a success item carrying
 * transformResponse(reply) with the reply's code, message and errors, or a failure item whose
 * status tells the screens how to react.
 */
abstract class BaseDataAccessUseCase<In : BaseResponse, Out> {

    abstract fun transformResponse(res: In): Out?

    fun onLoading(): DataWrapper<Out> = DataWrapper(loading = true)

    fun onSuccess(response: In): DataWrapper<Out> {
        val success = response.isResponseSuccess
        // Gson may leave errors unset (null) when a reply omits it.
        val errors: List<ApiError> = (response.errors as List<ApiError>?).orEmpty()
        val data = if (success) transformResponse(response) else runCatching { transformResponse(response) }.getOrNull()
        val status = when {
            success -> Status.SUCCESS
            errors.any { it.code == VERSION_UPDATE_CODE } -> Status.VERSION_UPDATE
            errors.any { it.code == SESSION_EXPIRED_CODE } -> Status.SESSION_EXPIRED
            else -> Status.API_ERROR
        }
        return DataWrapper(
            loading = false,
            data = data,
            status = status,
            apiErrors = errors,
            responseCode = response.code,
            responseMessage = response.message
        )
    }

    open fun onFailure(it: Throwable): DataWrapper<Out>? {
        val status = when {
            it is HttpException && it.code() == 401 -> Status.UNAUTHORIZED
            it is HttpException && it.code() >= 500 -> Status.SERVER_DOWN
            it is IOException -> Status.NO_CONNECTION
            else -> Status.ERROR_UNKNOWN
        }
        return DataWrapper(loading = false, status = status, error = it)
    }

    companion object {
        const val VERSION_UPDATE_CODE = 10
        const val SESSION_EXPIRED_CODE = 1001
    }
}
