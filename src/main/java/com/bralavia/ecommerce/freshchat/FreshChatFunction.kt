package com.bralavia.ecommerce.freshchat

import android.content.Context
import com.bralavia.ecommerce.utils.UserManager
import com.freshchat.consumer.sdk.Freshchat

/**
 * The customer-support chat: ties the chat to the logged-in user (resuming the saved
 * conversation by its restore id) and opens it.
 */
class FreshChatFunction(private val context: Context, private val userManager: UserManager) {

    fun initChatService() {
        val restoreId = userManager.getFreshChatId()
        Freshchat.getInstance(context).identifyUser(
            userManager.getId().toString(),
            if (restoreId.isNullOrEmpty() || restoreId == "null") null else restoreId
        )
    }

    fun startConservation() {
        Freshchat.showConversations(context)
    }

    // The chat's restore id of this user, "" while there is none.
    fun getFreshChatUser(): String = Freshchat.getInstance(context).user.restoreId ?: ""
}
