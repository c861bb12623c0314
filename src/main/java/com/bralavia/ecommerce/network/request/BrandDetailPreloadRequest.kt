/*
 * The brand id used for the brand detail preload.
 */
package com.bralavia.ecommerce.network.request

data class BrandDetailPreloadRequest(val brandId: Long)
