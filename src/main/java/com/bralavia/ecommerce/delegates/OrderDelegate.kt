/*
 * Order callbacks. Cancel passes the order id and number instead of the whole Order.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface OrderDelegate {
    fun onTapOrderDetail(order: Order)
    fun onTapOrderCancel(orderId: Long, orderNo: String)
}
