/*
 * Callback a screen implements to receive the live sale the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface LiveSaleDelegate {
    fun onTapLiveSale(data: LiveSaleVO)
}
