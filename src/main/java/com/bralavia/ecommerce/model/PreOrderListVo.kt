/*
 * One page of pre-orders; isLastPageLoaded defaults to false.
 */
package com.bralavia.ecommerce.model

data class PreOrderListVo(
    val itemList: List<PreOrder>?,
    val isLastPageLoaded: Boolean = false
)
