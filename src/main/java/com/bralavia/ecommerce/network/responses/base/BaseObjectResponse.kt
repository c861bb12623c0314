/*
 * Generic BaseResponse envelope; getDataAs returns data as whatever type the caller asks for,
 * through an unchecked cast.
 */
package com.bralavia.ecommerce.network.responses.base

class BaseObjectResponse<T>(val data: T? = null) : BaseResponse() {
    @Suppress("UNCHECKED_CAST")
    @JvmName("getDataAs")
    fun <X> getData(): X = data as X
}
