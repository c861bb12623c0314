/*
 * A category id and the current page of promotion items.
 */
package com.bralavia.ecommerce.network.request

data class GetPromotionItemListByCatIdRequest(val categoryId: Long, val currentPage: Int)
