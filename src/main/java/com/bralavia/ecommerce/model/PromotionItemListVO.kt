package com.bralavia.ecommerce.model

/**
 * One page of promotion items of a main category; endOfList is true after the last page.
 */
data class PromotionItemListVO(
    val mainCategoryId: Long?,
    val itemList: MutableList<PromotionItemObj>,
    val endOfList: Boolean = false
) {
    val isLastPageLoaded: Boolean
        get() = endOfList
}
