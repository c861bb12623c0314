/*
 * A page of MostPopularItemVO items for a category, with a last-page flag.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.MostPopularItemVO

data class MostPopularItemListVo(
    val mainCategoryId: Long?,
    val itemList: List<MostPopularItemVO>?,
    val isLastPageLoaded: Boolean
)
