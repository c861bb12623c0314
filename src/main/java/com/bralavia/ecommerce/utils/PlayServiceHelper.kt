/*
 * Reports whether Google Play services are usable, treating any status except
 * ConnectionResult.SUCCESS as unavailable; the activity must be non-null because of the !!
 * assertion.
 */
package com.bralavia.ecommerce.utils

import android.app.Activity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * check if Google play service available
 */

abstract class PlayServiceHelper {
    companion object {
        fun isGooglePlayServicesAvailable(activity: Activity?): Boolean {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val status = googleApiAvailability.isGooglePlayServicesAvailable(activity!!)
            return status == ConnectionResult.SUCCESS
        }
    }
}
