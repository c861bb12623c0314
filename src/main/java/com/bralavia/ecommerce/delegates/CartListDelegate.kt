/*
 * Cart row callbacks for checkbox toggles and for quantity changes, which also carry the row
 * position.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface CartListDelegate {
    fun onSelectedCheckBox(data: ShoppingCartListVO)
    fun onUpdateCart(qty: Int, position: Int, item: ShoppingCartListVO)
}
