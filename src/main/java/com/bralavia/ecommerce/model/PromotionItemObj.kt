/*
 * Wraps exactly one PromotionItem as an element of PromotionItemListVO's itemList.
 */
package com.bralavia.ecommerce.model

data class PromotionItemObj(
    val item: PromotionItem
)
