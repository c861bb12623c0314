// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, not served here). No chat service can be
// reached: it keeps the push token and the identified user (a new restore id is issued for a user who
// has none, the way the service hands one out for a new conversation), tells its own push messages
// (data "source" starting with "freshchat") apart from the shop's and counts them, and
// showConversations only says that the chat is unavailable.
package com.freshchat.consumer.sdk

import android.content.Context
import android.widget.Toast
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class Freshchat private constructor() {

    var pushRegistrationToken: String? = null
        private set

    var user = FreshchatUser(null, null)
        private set

    fun setPushRegistrationToken(token: String) {
        pushRegistrationToken = token
    }

    fun identifyUser(externalId: String, restoreId: String?) {
        val kept = user.restoreId.takeIf { user.externalId == externalId }
        user = FreshchatUser(externalId, restoreId ?: kept ?: UUID.randomUUID().toString())
    }

    companion object {
        private var instance: Freshchat? = null

        var receivedMessageCount = 0
            private set

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Freshchat = instance ?: Freshchat().also { instance = it }

        @JvmStatic
        fun showConversations(context: Context) {
            Toast.makeText(context, "Chat is not available in this build", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun isFreshchatNotification(message: RemoteMessage): Boolean =
            message.data["source"]?.startsWith("freshchat") == true

        @JvmStatic
        fun handleFcmMessage(context: Context, message: RemoteMessage) {
            if (isFreshchatNotification(message)) receivedMessageCount++
        }
    }
}
