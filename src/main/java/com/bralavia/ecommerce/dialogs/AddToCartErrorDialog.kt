/*
 * Shows a one-button alert with the first server error and runs the callback when OK is pressed.
 * The alert is built lazily once and then reused; with no activity it is null and nothing shows.
 */
package com.bralavia.ecommerce.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.responses.base.ApiError

class AddToCartErrorDialog(val activity: Activity?, val callback: () -> Unit) {
    val dialog by lazy {
        build()
    }

    fun build(): AlertDialog? {
        return activity?.let {
            AlertDialog
                .Builder(it, R.style.MyAlertDialogStyle)
                .setTitle("Info")
                .setMessage("Please select a delivery address")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    callback()
                }
                .create()
        }
    }

    fun show(data: List<ApiError>?) {
        if (data.isNullOrEmpty())
            return
        // The built-in text is only a starting message: each show replaces it with the first
        // error, and a null or empty list shows nothing.
        dialog?.setMessage(data.first().message)
        dialog?.show()
    }
}
