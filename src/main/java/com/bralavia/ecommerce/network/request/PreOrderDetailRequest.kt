/*
 * The id of the pre-order to show, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderDetailRequest(val id: Long)
