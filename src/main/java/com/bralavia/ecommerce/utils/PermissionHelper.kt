/*
 * Wraps a Dexter single-permission request in LiveData. Each public method names one Android
 * permission and passes it to request, which starts the check against the activity and returns a
 * new MutableLiveData. The listener later sets that LiveData to true on grant or false on denial.
 * When a rationale would be due, the request simply continues, so this class shows no rationale of
 * its own. Callers must observe the returned LiveData, because the answer arrives only after the
 * check completes.
 */
package com.bralavia.ecommerce.utils

import android.Manifest
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Asks the user for a runtime permission; the LiveData gets true when it is granted.
 */
class PermissionHelper(private val activity: Activity) {

    fun requestLocationPermission(): LiveData<Boolean> = request(Manifest.permission.ACCESS_FINE_LOCATION)

    fun requestNotificationPermission(): LiveData<Boolean> = request(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Each call makes its own LiveData, so two calls give two independent results, and nothing is
     * set until Dexter calls back.
     */
    private fun request(permission: String): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        Dexter.withContext(activity)
            .withPermission(permission)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    result.value = true
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    result.value = false
                }

                // Continuing lets the system dialog proceed without a rationale step; if the token
                // is null, nothing continues the request, and this path sets no value.
                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
                    token?.continuePermissionRequest()
                }
            })
            .check()
        // Returned before any answer exists; observers get the value once one of the listener
        // callbacks sets it.
        return result
    }
}
