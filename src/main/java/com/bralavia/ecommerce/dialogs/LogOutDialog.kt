/*
 * A ConfirmationDialog whose confirm action logs the user out. It calls firebaseLogout, clears the
 * stored user and chat id, clears the REST client session, opens the home screen and finishes the
 * activity.
 */
package com.bralavia.ecommerce.dialogs

import androidx.appcompat.app.AppCompatActivity

import com.bralavia.ecommerce.firebasecomment.MNOInitFirebaseMessage
import com.bralavia.ecommerce.network.RestClient
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import org.koin.core.context.GlobalContext

// Every parameter has a default, so the system can recreate the dialog without arguments.
class LogOutDialog(
    private val activity: AppCompatActivity? = null,
    private val userManager: UserManager = GlobalContext.get().koin.get()
) : ConfirmationDialog(activity, false, object : ConfirmationDialog.Delegate {

    override fun onTapConfirm() {
        // Without an activity, for example when the dialog is recreated with the default
        // arguments, confirming does nothing.
        if (activity != null) {
            userManager.let {
                MNOInitFirebaseMessage(activity).firebaseLogout()
                it.clearUser()
                it.saveFreshChatId("")
                RestClient.clearUserSession()
                // Home is started before finish(), while the activity can still launch it.
                NavigationUtil.toHome(activity)
                activity.finish()
            }

        }
    }
}) {

    override fun getDialogTag(): String {
        return "Logout"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
