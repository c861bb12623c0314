package com.bralavia.ecommerce.model

/**
 * The popular categories kept for the "more" screens.
 */
class HomeMainCategoryModelList {
    var homeMainCategoryModelList: MutableList<MainCategory>? = null
}
