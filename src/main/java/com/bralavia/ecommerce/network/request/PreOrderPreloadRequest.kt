/*
 * A voucher id and cart item ids, where list elements may be null.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderPreloadRequest(val voucherId: Long, val cartItemIds: List<Long?>)
