/*
 * Turns each kind of push payload into an intent and passes it, with a title and a body, to show,
 * which builds and posts the notification. show creates the high-importance channel on Android O
 * and later, and it adds NEW_TASK and CLEAR_TOP to the intent. It then wraps the intent in an
 * immutable PendingIntent whose request code is the current time truncated to Int. The
 * notification cancels itself once tapped.
 */
package com.bralavia.ecommerce.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.PreOrderDetailActivity
import com.bralavia.ecommerce.activities.PromotionArticleDetailActivity
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.model.notification.PointExpireNotificationVO
import com.bralavia.ecommerce.model.notification.PreOrderNotificationVo
import com.bralavia.ecommerce.model.notification.PromotionDetailNotificationVo
import com.bralavia.ecommerce.model.notification.SimpleNotificationVo
import com.bralavia.ecommerce.model.notification.TopicNotificationVO

/**
 * Shows the push messages as system notifications; a tap opens the screen the message is about,
 * with the extras that screen reads.
 */
class NotificationHelper(private val context: Context) {

    // Order and announcement messages open the account tab, which routes by the notification.
    fun sendNotification(vo: TopicNotificationVO) {
        // The whole payload travels under "notificationObject", so the VO type has to match a
        // putExtra overload such as Parcelable or Serializable.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("notificationType", vo.notificationType)
            .putExtra("notificationObject", vo)
        show(vo.title, vo.body, intent)
    }

    /**
     * Sets a true "notificationPromotionDetailType" flag next to the type and the payload.
     */
    fun sendNotification(vo: PromotionDetailNotificationVo) {
        val intent = Intent(context, PromotionArticleDetailActivity::class.java)
            .putExtra("notificationType", vo.notificationType)
            .putExtra("notificationPromotionDetailType", true)
            .putExtra("notificationObject", vo)
        show(vo.title, vo.body, intent)
    }

    /**
     * Sends only the type and a true "notificationExpireType" flag; the payload itself is not
     * attached.
     */
    fun sendNotification(vo: PointExpireNotificationVO) {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("notificationType", vo.notificationType)
            .putExtra("notificationExpireType", true)
        show(vo.title, vo.body, intent)
    }

    /**
     * Carries no extras, so a tap only opens MainActivity.
     */
    fun sendNotification(vo: SimpleNotificationVo) {
        show(vo.title, vo.body, Intent(context, MainActivity::class.java))
    }

    /**
     * The body shown is redeemPointText, and the intent comes from
     * RedemptionDetailActivity.newIntent with the redemption id.
     */
    fun sendNotification(vo: RedemptionDetailVo) {
        show(vo.title, vo.redeemPointText, RedemptionDetailActivity.newIntent(context, vo.redemptionId))
    }

    // A pre-order promotion (no preOrderId) opens the promotion detail, which reads it by notificationType.
    fun sendNotification(vo: PreOrderNotificationVo) {
        // Only the promotion branch carries notificationType, while both branches get the payload
        // under "notificationObject".
        val intent = if (vo.preOrderId == null) {
            Intent(context, PromotionArticleDetailActivity::class.java).putExtra("notificationType", vo.notificationType)
        } else {
            Intent(context, PreOrderDetailActivity::class.java)
        }.putExtra("notificationObject", vo)
        show(vo.title, vo.body, intent)
    }

    private fun show(title: String?, body: String?, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on; creating an existing channel again does not change
        // its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the current milliseconds truncated to Int. A different code gives a
        // separate PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite the extras of an
        // earlier notification still shown.
        val requestCode = System.currentTimeMillis().toInt()
        // A mutability flag such as FLAG_IMMUTABLE is required for PendingIntents when targeting
        // Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The request code also serves as the id, so a message posted in a different millisecond
        // adds an entry rather than replacing one.
        manager.notify(requestCode, notification)
    }

    companion object {
        private const val CHANNEL_ID = "bralavia_notification"
        private const val CHANNEL_NAME = "Notifications"
    }
}
