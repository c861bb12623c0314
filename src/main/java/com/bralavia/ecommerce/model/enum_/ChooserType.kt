package com.bralavia.ecommerce.model.enum_

/**
 * What the product list's filter spinner chooses from.
 */
enum class ChooserType {
    BRAND,
    SUB_CATEGORY
}
