package com.bralavia.ecommerce.model

import com.google.android.gms.maps.model.LatLng

/**
 * A shop on the map. latLng is filled from latitude / longitude after loading.
 */
data class ShopLocationVO(
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val latLng: LatLng = LatLng(latitude, longitude)
)
