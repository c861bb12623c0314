package com.bralavia.ecommerce.dialogs

import androidx.appcompat.app.AppCompatActivity

import com.bralavia.ecommerce.firebasecomment.MNOInitFirebaseMessage
import com.bralavia.ecommerce.network.RestClient
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager

/**
 * Shown when the server says the session has expired (API error 1001). Confirming clears the
 * saved user and session, as logging out does, and opens the sign-in screen.
 */
class SessionExpiredDialog(
    private val activity: AppCompatActivity?,
    private val userManager: UserManager
) : ConfirmationDialog(activity, false, object : ConfirmationDialog.Delegate {

    override fun onTapConfirm() {
        if (activity != null) {
            MNOInitFirebaseMessage(activity).firebaseLogout()
            userManager.clearUser()
            userManager.saveFreshChatId("")
            RestClient.clearUserSession()
            NavigationUtil.toAuthentication(activity)
            activity.finish()
        }
    }
}) {

    override fun getDialogTag(): String {
        return "SessionExpired"
    }
}
