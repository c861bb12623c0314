/*
 * Checks whether the GPS or network location provider is enabled. It builds the intent that opens
 * the system location settings, and it moves a GoogleMap to a fixed default point at zoom 12.
 */
package com.bralavia.ecommerce.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class LocationHelper(private val context: Context) {

    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either enabled provider counts as on; this says nothing about permission or whether a
        // location fix is available.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Without a device location the map shows Yangon.
    fun moveToDefaultLocation(map: GoogleMap) {
        // moveCamera jumps to the point without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, DEFAULT_ZOOM))
    }

    fun getIntentForLocationSetting(): Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

    companion object {
        private val DEFAULT_LOCATION = LatLng(16.8409, 96.1735)
        private const val DEFAULT_ZOOM = 12f
    }
}
