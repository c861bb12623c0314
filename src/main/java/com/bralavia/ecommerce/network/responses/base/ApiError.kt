/*
 * One API error, made of a numeric code and a message; BaseDataAccessUseCase maps some codes to
 * version-update or session-expired status.
 */
package com.bralavia.ecommerce.network.responses.base

data class ApiError(val code: Int, val message: String)
