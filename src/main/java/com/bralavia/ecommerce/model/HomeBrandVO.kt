/*
 * A brand shown on home: id, optional name and image.
 */
package com.bralavia.ecommerce.model

data class HomeBrandVO(
    val id: Long,
    val name: String?,
    val image: String?
)
