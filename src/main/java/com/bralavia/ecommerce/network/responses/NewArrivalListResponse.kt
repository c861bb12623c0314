/*
 * A page of NewArrivalListVO items for a category; isLastPageLoaded only reads lastPage.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.NewArrivalListVO

data class NewArrivalListResponse(
    val categoryId: Long?,
    val itemList: List<NewArrivalListVO>?,
    val lastPage: Boolean
) {
    val isLastPageLoaded: Boolean
        get() = lastPage
}
