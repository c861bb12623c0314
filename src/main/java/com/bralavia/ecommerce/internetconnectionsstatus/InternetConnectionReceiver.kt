/*
 * Each connectivity broadcast is reduced to one connected or disconnected flag and passed to a
 * single listener kept in the companion object, which all receiver instances share. Broadcasts
 * that arrive before a listener is set are dropped.
 */
package com.bralavia.ecommerce.internetconnectionsstatus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells the registered listener whether the device is connected whenever connectivity changes.
 */
class InternetConnectionReceiver : BroadcastReceiver() {

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which does not equal true, so having no network counts as
        // disconnected.
        val isConnected = cm.activeNetworkInfo?.isConnected == true
        connectivityReceiverListener?.onNetworkConnectionChanged(isConnected)
    }

    companion object {
        private var connectivityReceiverListener: ConnectivityReceiverListener? = null

        fun setConnectivityReceiverListener(listener: ConnectivityReceiverListener) {
            connectivityReceiverListener = listener
        }
    }
}
