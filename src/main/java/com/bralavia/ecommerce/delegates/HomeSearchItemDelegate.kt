/*
 * Callback a screen implements to receive the searched product the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface HomeSearchItemDelegate {
    fun onTapItem(data: Product)
}
