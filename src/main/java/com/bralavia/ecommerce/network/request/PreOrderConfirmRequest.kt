/*
 * Cart id, quantity, name, phone and remark, all of them non-null.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderConfirmRequest(val cartId: Long, val quantity: Int, val name: String, val phone: String, val remark: String)
