package com.bralavia.ecommerce.model

/**
 * A product row of the product lists. isLiked (from the server) is 1 for a favourite, 0 not;
 * favStatus, when not -1, is the state set on the list after a favourite change. isFavourite is
 * the current state.
 */
data class Product(
    val id: Long = 0,
    val name: String = "",
    val image: String? = null,
    val price: String? = null,
    val promotionText: String? = null,
    val isLiked: Int = 0,
    val favStatus: Int = -1
) {
    val isFavourite: Int?
        @JvmName("getIsFavourite") get() = if (favStatus != -1) favStatus else isLiked

    fun isFavourite(): Int? = isFavourite
}
