/*
 * Direction callbacks. The shop location may be null, so implementers must handle that case.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface GetDirectionDelegate {
    fun onTapGetDirection(shopLocationVO: ShopLocationVO?)
    fun onTapGetDirectionWithGoogleMap(shopLocationVO: ShopLocationVO?)
}
