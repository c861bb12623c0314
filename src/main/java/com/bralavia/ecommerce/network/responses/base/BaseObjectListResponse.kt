/*
 * Generic BaseResponse envelope with a list payload, which is empty when built without data.
 */
package com.bralavia.ecommerce.network.responses.base

class BaseObjectListResponse<T>(val data: List<T> = emptyList()) : BaseResponse()
