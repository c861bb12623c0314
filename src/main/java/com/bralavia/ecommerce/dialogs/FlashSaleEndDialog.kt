/*
 * Builds a non-cancelable alert, on first show, that says the promotion has ended. Its only button
 * dismisses the alert and then runs the callback. With a null activity nothing is built and show
 * does nothing.
 */
package com.bralavia.ecommerce.dialogs

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.bralavia.ecommerce.R

class FlashSaleEndDialog(val activity: Activity?, val callback: () -> Unit) {
    val dialog: AlertDialog? by lazy { build() }

    fun build(): AlertDialog? {
        return activity?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setTitle("Info")
                .setMessage("Promotion period is over. Please try again later.")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    callback()
                }
                .setCancelable(false)
                .create()
        }
    }

    fun show() {
        dialog?.show()
    }
}
