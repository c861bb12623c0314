package com.bralavia.ecommerce.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bralavia.ecommerce.delegates.VolumeDelegate

/**
 * Tells the delegate when the device volume changes ("android.media.VOLUME_CHANGED_ACTION").
 */
class VideoVolumeKeyReceiver(private val delegate: VolumeDelegate) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        delegate.onChangedVolume()
    }
}
