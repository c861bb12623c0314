/*
 * The id of the pre-order product, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderProductDetailRequest(val id: Long)
