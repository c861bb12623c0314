package com.bralavia.ecommerce.model

/**
 * Favourite state of one product after adding or removing it. id and isLiked are the names the
 * lists use for favouriteProductId and isFavourite.
 */
data class FavStatus(
    val favouriteProductId: Long,
    val message: String?,
    val isFavourite: Boolean
) {
    val id: Long
        get() = favouriteProductId

    val isLiked: Boolean
        @JvmName("getIsLiked") get() = isFavourite

    fun isLiked(): Boolean = isFavourite
}
