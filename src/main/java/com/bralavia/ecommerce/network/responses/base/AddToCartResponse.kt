/*
 * AddToCartHelper reads phoneNumbers when the code is "3" and reads shoppingCart.cartTotalItem for
 * the badge count.
 */
package com.bralavia.ecommerce.network.responses.base

class AddToCartResponse(
    val phoneNumbers: List<String>? = null,
    val data: AddToCartData? = null
) : BaseResponse() {
    class AddToCartData(val shoppingCart: ShoppingCart? = null)
    class ShoppingCart(val cartTotalItem: Int = 0, val itemId: Long = 0)
}
