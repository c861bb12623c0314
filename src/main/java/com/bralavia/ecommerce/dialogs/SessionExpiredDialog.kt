package com.bralavia.ecommerce.dialogs

import androidx.appcompat.app.AppCompatActivity

import com.bralavia.ecommerce.firebasecomment.MNOInitFirebaseMessage
import com.bralavia.ecommerce.network.RestClient
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import org.koin.core.context.GlobalContext

/**
 * Shown when the server says the session has expired (API error 1001). Confirming clears the
 * saved user and session, as logging out does, and opens the sign-in screen. Every parameter has
 * a default, so the system can recreate the dialog without arguments.
 */
class SessionExpiredDialog(
    private val activity: AppCompatActivity? = null,
    private val userManager: UserManager = GlobalContext.get().koin.get()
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
