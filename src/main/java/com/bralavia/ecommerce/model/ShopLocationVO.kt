package com.bralavia.ecommerce.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * A shop on the map. latLng is filled from latitude / longitude after loading.
 */
@Parcelize
data class ShopLocationVO(
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val latLng: LatLng = LatLng(latitude, longitude)
) : Parcelable
