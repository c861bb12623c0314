package com.bralavia.ecommerce.model

import java.io.Serializable

/**
 * A delivery address of the customer; primaryAddress 1 marks the default one.
 */
data class MyAddressVO(
    val customerAddressId: Long,
    val address: String?,
    val street: String?,
    val townshipId: Long,
    val townshipName: String?,
    val stateId: Long?,
    val stateName: String?,
    val cityName: String?,
    val latitude: Double,
    val longitude: Double,
    val primaryAddress: Int?
) : Serializable
