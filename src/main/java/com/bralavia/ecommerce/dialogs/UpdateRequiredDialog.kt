package com.bralavia.ecommerce.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown when the server asks for a newer app version (API error 10). Confirming opens the app's
 * page in the store. The activity has a default, so the system can recreate the dialog without
 * arguments.
 */
class UpdateRequiredDialog(
    private val activity: AppCompatActivity? = null
) : ConfirmationDialog(activity, false, object : ConfirmationDialog.Delegate {

    override fun onTapConfirm() {
        if (activity != null) {
            val packageName = activity.packageName
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
        }
    }
}) {

    override fun getDialogTag(): String {
        return "UpdateRequired"
    }
}
