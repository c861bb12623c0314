/*
 * Gives app dialogs a transparent, full-width window and a shared way to react to a failed request
 * wrapped in DataWrapper. showErrors routes each status: unauthorized opens the sign-in screen;
 * connection, server and unknown errors show a confirmation message; update and session statuses
 * open their own dialogs only when the matching error code is present. The helper dialogs are
 * created lazily, the confirmation and session ones from the Koin root scope.
 */
package com.bralavia.ecommerce.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.AuthenticationActivity
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Fragment that will be used to show Dialog Fragment for entire app.
 */
open class BaseDialogFragment : DialogFragment() {

    /**
     * Open so a subclass can supply its own dialog; the default is resolved from Koin with the
     * parameters false and null.
     */
    open val confirmationDialog: ConfirmationDialog by lazy {
        getKoin().rootScope.get(ConfirmationDialog::class, null) { parametersOf(false, null) }
    }

    /**
     * The hosting activity must be an AppCompatActivity; the cast happens on first use, not at
     * fragment creation.
     */
    val updateRequiredDialog by lazy { UpdateRequiredDialog(activity as AppCompatActivity) }
    val sessionExpiredDialog: SessionExpiredDialog by lazy { getKoin().rootScope.get(SessionExpiredDialog::class, null, null) }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        dialog?.let {
            // The window background is made transparent, and the window spans the full width but
            // is only as tall as its content.
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            )
            dialog.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    open fun showErrors(data: DataWrapper<*>) {
        // A wrapper without a status shows nothing.
        val status = data.status ?: return
        when (status) {
            Status.UNAUTHORIZED -> {
                startAuthenticationProcess(requireContext())
            }
            Status.NO_CONNECTION -> {
                showDialog(getString(R.string.no_internet_connection))
            }
            Status.SERVER_DOWN -> {
                showDialog(getString(R.string.error_server_down))
            }
            Status.VERSION_UPDATE -> {
                showUpdated(data)
            }
            Status.SESSION_EXPIRED -> {
                showSessionExpired(data)
            }
            Status.ERROR_UNKNOWN -> {
                data.error?.message?.let { showDialog(it) }
            }
            else -> {
                // Any other status shows only the first API error's message, and nothing for a
                // null or empty list.
                data.apiErrors?.firstOrNull()?.let {
                    showDialog(it.message)
                }
            }
        }
    }

    fun showUpdated(data: DataWrapper<*>) {
        // Only an error with code 10 opens the update dialog, and isShow stops repeated failures
        // from opening it twice; session expiry below works the same way with code 1001.
        val error = data.apiErrors?.firstOrNull { it.code == 10 } ?: return
        if (!updateRequiredDialog.isShow()) {
            updateRequiredDialog.show(error.message)
        }
    }

    fun showSessionExpired(data: DataWrapper<*>) {
        val error = data.apiErrors?.firstOrNull { it.code == 1001 } ?: return
        if (!sessionExpiredDialog.isShow()) {
            sessionExpiredDialog.show(error.message)
        }
    }

    fun showDialog(message: String) {
        confirmationDialog.show(message)
    }

    fun startAuthenticationProcess(context: Context) {
        val intent = Intent(context, AuthenticationActivity::class.java)
        // NEW_TASK allows starting the activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
