/*
 * Callback a screen implements to receive the account service item the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface AccountServiceDelegate {
    fun onTapServiceItem(data: AccountServiceModel)
}
