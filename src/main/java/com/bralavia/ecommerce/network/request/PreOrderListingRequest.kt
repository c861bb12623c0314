/*
 * A page number plus start and end dates given as strings.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderListingRequest(val page: Int, val startDate: String, val endDate: String)
