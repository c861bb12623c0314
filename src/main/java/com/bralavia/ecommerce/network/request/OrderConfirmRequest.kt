/*
 * The body of a final order: unlike TempOrderData, its cart, payment codes and account fields are
 * non-null.
 */
package com.bralavia.ecommerce.network.request

data class OrderConfirmRequest(val cartIdList: List<Long>, val paymentTypeCode: String, val subPaymentTypeCode: String, val address: Long, val remark: String?, val ayaPayAccount: String, val couponId: Long, val discountAmount: Double)
