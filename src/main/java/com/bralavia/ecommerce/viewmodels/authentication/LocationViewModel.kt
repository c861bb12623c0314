/*
 * Provides the device location as LiveData by first asking the fused provider for its cached last
 * location. When none is cached, it falls back to periodic high-accuracy updates. Updates are
 * registered at most once per instance, and the callback is kept so that removeCallback can
 * unregister it.
 */
package com.bralavia.ecommerce.viewmodels.authentication

import android.location.Location
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.bralavia.ecommerce.viewmodels.base.BaseViewModel

class LocationViewModel : BaseViewModel() {

    private var isRequested = false
    private lateinit var locationCallback: LocationCallback

    private val _currentLocation = MutableLiveData<Location>()
    val currentLocation: LiveData<Location> = _currentLocation

    fun fetchCurrentLocation(locationProviderClient: FusedLocationProviderClient) {
        // lastLocation can complete with null when no fix is cached, and only then is the active
        // request started.
        locationProviderClient.lastLocation.addOnSuccessListener { location ->
            location?.run {
                _currentLocation.postValue(this)
            } ?: run {
                makeLocationRequest(locationProviderClient)
            }
        }
    }

    fun makeLocationRequest(client: FusedLocationProviderClient) {
        // Without this guard, a second call would register another callback and overwrite the
        // stored one, leaving the first callback impossible to remove.
        if(isRequested) return
        isRequested = true

        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The interval is in milliseconds, so a new fix is asked for about every 20 seconds.
            interval = 20000
        }
        // Kept so that removeCallback can stop the updates later
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                // One result can carry several fixes; each is posted in order, so the newest is
                // the value observers end up with.
                for (location in locationResult.locations) {
                    location?.run {
                        _currentLocation.postValue(this)
                    }
                }
            }
        }
        client.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    fun removeCallback(locationProviderClient: FusedLocationProviderClient) {
        // The check avoids the exception that lateinit throws when no request was ever made.
        if(::locationCallback.isInitialized) locationProviderClient.removeLocationUpdates(locationCallback)
    }
}
