/*
 * The two product ids to compare, sent as strings rather than numbers.
 */
package com.bralavia.ecommerce.network.request

data class CompareProductRequest(val firstProductId: String, val secondProductId: String)
