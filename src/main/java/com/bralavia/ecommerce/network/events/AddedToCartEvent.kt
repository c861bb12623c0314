/*
 * Holds the six values of one add-to-cart, two of them typed Any? so that both constructors can
 * fill them.
 */
package com.bralavia.ecommerce.network.events

/** Analytics payload of an add-to-cart (see MyEventLogger). */
class AddedToCartEvent(
    val categoryName: String?,
    val productId: Long?,
    val categoryId: Any?,
    val sourceActivity: String,
    val shimId: Long?,
    val itemPrice: Any?
) {
    /**
     * The as Any? casts leave only the primary constructor as a match, so this delegation cannot
     * resolve back to itself.
     */
    constructor(
        categoryName: String?,
        productId: Long?,
        productName: String,
        listName: String,
        productVarientId: Long?,
        variantPrice: Double
    ) : this(categoryName, productId, productName as Any?, listName, productVarientId, variantPrice as Any?)
}
