/*
 * The supplier id whose pre-order products are listed.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderProductListingRequest(val supplierId: Long)
