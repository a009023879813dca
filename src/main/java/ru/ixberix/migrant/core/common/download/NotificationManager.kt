/*
 * Posts system notifications that open a given intent when tapped, plus a shortcut for a finished
 * download that opens the file in a viewer. showNotification wraps the intent in a PendingIntent,
 * builds the notification on the app's default channel, registers that channel and then posts it.
 * getCurrentNotificationsIds reads back the ids of notifications still on screen.
 */
package ru.ixberix.migrant.core.common.download

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import ru.ixberix.migrant.core.common.R

/**
 * Inside, the platform service is written as android.app.NotificationManager, because this
 * object's name hides it.
 */
object NotificationManager {

    fun showNotification(
        context: Context,
        intent: Intent,
        contentTitle: String,
        contentText: Int,
        iconRes: Int
    ) {
        // The read grant lets the app that handles the intent open a content Uri in its data; it
        // is added before wrapping so the PendingIntent carries it.
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(flags)
        val pendingIntent = PendingIntent.getActivity(
            context,
            1,
            intent,
            getPendingIntentFlags()
        )
        // The same channel id goes to the builder, setChannelId and the channel created below.
        val channelId = context.resources.getString(R.string.default_notification_channel_id)
        val id = NotificationId.generate()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setContentIntent(pendingIntent)
            setContentTitle(contentTitle)
            // contentText is a string resource id, resolved here.
            setContentText(context.getString(contentText))
            setSmallIcon(iconRes)
        }
        val channel = NotificationChannel(
            channelId,
            context.resources.getString(R.string.default_notification_channel_title),
            android.app.NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationBuilder.setChannelId(channelId)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // The channel must exist before notify on Android 8 and later; creating it again with the
        // same id is allowed.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(id, notificationBuilder.build())
    }

    fun getCurrentNotificationsIds(context: Context): List<Int> {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Only this app's notifications still shown are listed; auto-cancelled ones drop out once
        // tapped.
        return notificationManager.activeNotifications.map { it.id }
    }

    fun showDownloadCompleteNotification(
        context: Context,
        fileName: String,
        fileUri: Uri,
        fileType: String,
    ) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // fileType is looked up as an extension without a dot, e.g. "pdf" gives "application/pdf";
        // an unknown one gives a null type.
        intent.setDataAndType(fileUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType))
        showNotification(context, intent, fileName, R.string.download_notification_title, android.R.drawable.stat_sys_download_done)
    }

    private fun getPendingIntentFlags(): Int {
        // Android 12 and later require mutability to be stated; FLAG_UPDATE_CURRENT refreshes a
        // matching existing PendingIntent.
        return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
