/*
 * Holds an address state's id, name and default flag.
 */
package com.bralavia.ecommerce.model

data class AddressStateVO(
    val id: Long,
    val name: String?,
    val isDefault: Boolean
)
