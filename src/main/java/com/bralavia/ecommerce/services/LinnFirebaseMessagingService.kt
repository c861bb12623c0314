/*
 * Receives Firebase Cloud Messaging callbacks and routes them. A refreshed registration token is
 * posted on the default EventBus. An incoming message is handed to the Freshchat SDK when that SDK
 * claims it. Any other message has its data map turned back into JSON and parsed by Gson into a
 * notification model chosen by the "notificationType" key, then passed to NotificationHelper for
 * display. Topic types "1" to "3" first raise persisted counters in UserManager and post count
 * events, and type "10" also posts a RedeemSuccessEvent.
 */
package com.bralavia.ecommerce.services

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.model.notification.PointExpireNotificationVO
import com.bralavia.ecommerce.model.notification.PreOrderNotificationVo
import com.bralavia.ecommerce.model.notification.PromotionDetailNotificationVo
import com.bralavia.ecommerce.model.notification.SimpleNotificationVo
import com.bralavia.ecommerce.model.notification.TopicNotificationVO
import com.bralavia.ecommerce.network.events.NewTokenEvent
import com.bralavia.ecommerce.network.events.NotificationActiveCountEvent
import com.bralavia.ecommerce.network.events.NotificationOtherCountEvent
import com.bralavia.ecommerce.network.events.NotificationPastCountEvent
import com.bralavia.ecommerce.network.events.RedeemSuccessEvent
import com.bralavia.ecommerce.utils.NotificationHelper
import com.bralavia.ecommerce.utils.UserManager
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class LinnFirebaseMessagingService: FirebaseMessagingService() {
    /**
     * Both helpers are resolved lazily from Koin on first access, so the Koin graph must provide
     * them before any message is handled.
     */
    val notificationHelper: NotificationHelper by inject()
    val userManager: UserManager by inject()

    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
        // Nothing here stores the token; only EventBus subscribers of NewTokenEvent receive it.
        EventBus.getDefault().post(NewTokenEvent(p0))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Freshchat messages go only to the SDK and skip the type dispatch below entirely.
        if (Freshchat.isFreshchatNotification(remoteMessage)){
            Freshchat.handleFcmMessage(this, remoteMessage);
        }else{
            // Check if message contains a data payload.
            if (remoteMessage.data.isNotEmpty()) {
            }

            val gson = Gson()
            // The string-to-string data map is re-serialized to a flat JSON object so Gson can
            // bind each entry onto the matching field of the chosen model class.
            val json = gson.toJson(remoteMessage.data)

            // A missing key yields null, which, like any unlisted value, falls through to the else
            // branch.
            when (remoteMessage.data["notificationType"]) {
                "1", "2", "3" -> {
                    val vo = Gson().fromJson(json, TopicNotificationVO::class.java)
                    // Counters are raised before display so the count stamped onto vo is already
                    // set when the helper receives it.
                    notificationCountIncrease(vo)
                    notificationHelper.sendNotification(vo)
                }

                "4" -> {
                    val vo =  gson.fromJson(json, PromotionDetailNotificationVo::class.java)
                    notificationHelper.sendNotification(vo)
                }

                "8" -> {
                    val vo = gson.fromJson(json, PointExpireNotificationVO::class.java)
                    notificationHelper.sendNotification(vo)
                }
                "9" -> {
                    val vo = gson.fromJson(json, SimpleNotificationVo::class.java)
                    notificationHelper.sendNotification(vo)
                }

                "10" -> {
                    val vo = gson.fromJson(json, RedemptionDetailVo::class.java)
                    // The event is posted before the system notification, so in-app listeners see
                    // the redemption whether or not the notification is shown.
                    EventBus.getDefault().post(RedeemSuccessEvent(vo))
                    notificationHelper.sendNotification(vo)
                }
                "11" -> {
                    val vo = gson.fromJson(json, PreOrderNotificationVo::class.java)
                    notificationHelper.sendNotification(vo)
                }
                "13" -> {
                    val vo = gson.fromJson(json, TopicNotificationVO::class.java)
                    notificationHelper.sendNotification(vo)
                }

                else -> {
                    try {
                        // Unknown types are still tried as topic notifications; any parse or
                        // display exception is swallowed and the message is dropped without a
                        // trace.
                        val vo = Gson().fromJson(json, TopicNotificationVO::class.java)
                        notificationHelper.sendNotification(vo)
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * Raises the running total, then exactly one category counter. Type 3 with orderStatus other
     * than 2 or 3 counts as active, type 3 with status 2 or 3 counts as past, and every other type
     * counts as other. Example: type 3, orderStatus 2, stored past count 4 saves 5 and posts
     * NotificationPastCountEvent(5).
     */
    fun notificationCountIncrease(vo: TopicNotificationVO) {
        // The total is read from UserManager rather than the static field, so the field only
        // mirrors the last value saved here.
        NotificationCount =  userManager.notificationCount + 1
        userManager.saveNotificationCount(NotificationCount)

        vo.notificationCount = NotificationCount

        if (vo.notificationType == 3){
            if (vo.orderStatus != 2 && vo.orderStatus != 3){
                //increase active count
                val size = userManager.activeNotificationCount + 1
                userManager.saveActiveNotificationCount(size)

                EventBus.getDefault().post(NotificationActiveCountEvent(size))
            }
            else
            {
                //increase past count
                val size = userManager.pastNotificationCount + 1
                userManager.savePastNotificationCount(size)
                EventBus.getDefault().post(NotificationPastCountEvent(size))
            }
        }
        else
        {
            //increase other count
            val size = userManager.otherNotificationCount + 1
            userManager.saveOtherNotificationCount(size)
            EventBus.getDefault().post(NotificationOtherCountEvent(size))
        }
    }

    companion object {
        @JvmField
        var NotificationCount: Int = 0
    }
}
