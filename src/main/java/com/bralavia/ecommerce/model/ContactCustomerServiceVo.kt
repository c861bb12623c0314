/*
 * A customer-service message with an optional list of phone numbers.
 */
package com.bralavia.ecommerce.model

data class ContactCustomerServiceVo(
    val message: String,
    val phones: List<String>?
)
