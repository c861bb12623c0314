/*
 * One service job row; only jobId is required, the rest nullable.
 */
package com.bralavia.ecommerce.model

data class ServiceVO(
    val jobId: String,
    val date: String?,
    val status: String?,
    val serviceAmountText: String?
)
