/*
 * Reply holding a nullable ShoppingCartListVO list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.ShoppingCartListVO

data class ShoppingCartListModel(val cartList: List<ShoppingCartListVO>?)
