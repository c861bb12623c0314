/*
 * Callback a screen implements to receive the tapped lucky wheel history entry.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface LuckyWheelHistoryDelegate {
    fun onTapItem(data: LuckyWheelHistoryVO)
}
