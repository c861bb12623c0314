/*
 * Pre-order callbacks. Cancel gets the whole PreOrder, while view detail gets only its id.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface PreOrderDelegate {
    fun onCancelOrderClicked(data: PreOrder)
    fun onViewDetailClicked(id: Long)
}
