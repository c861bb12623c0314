/*
 * Reply holding a nullable ShopLocationVO list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.ShopLocationVO

data class ShopLocationsResponse(val shopLocationList: List<ShopLocationVO>?)
