package com.bralavia.ecommerce.model

/**
 * The form of the pre-order confirmation screen until the pre-order is sent.
 */
class TempPreOrderData {
    var cartId: Long? = null
    var name: String? = null
    var phone: String? = null
    var remark: String? = null
    var quantity: Int = 0
}
