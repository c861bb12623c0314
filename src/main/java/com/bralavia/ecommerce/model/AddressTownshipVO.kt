package com.bralavia.ecommerce.model

data class AddressTownshipVO(
    val id: Long,
    val name: String?
)

/**
 * The townships of one state are the same rows as the address townships.
 */
typealias AddressTownshipByStateIdVO = AddressTownshipVO
