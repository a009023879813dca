package ru.ixberix.migrant.core.push.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.push.EX_DELETE_INTENT
import ru.ixberix.migrant.core.push.EX_DISMISS_INTENT
import ru.ixberix.migrant.core.push.EX_NOTIFICATION_ID
import ru.ixberix.migrant.core.push.EX_PUSH_MESSAGE
import ru.ixberix.migrant.core.push.PushMessage

/**
 * Handles the notification actions that open no screen: a dismiss intent removes its notification,
 * a delete intent (the user swiped the notification away) only records the message.
 */
class PushActionService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent?.getBooleanExtra(EX_DISMISS_INTENT, false) == true) {
            val notificationId = intent.getIntExtra(EX_NOTIFICATION_ID, NO_NOTIFICATION_ID)
            if (notificationId != NO_NOTIFICATION_ID) {
                NotificationManagerCompat.from(this).cancel(notificationId)
            }
        }

        if (intent?.getBooleanExtra(EX_DELETE_INTENT, false) == true) {
            val pushMessage = intent.getParcelableExtra<PushMessage>(EX_PUSH_MESSAGE)
            logger.d { "Push deleted: $pushMessage" }
        }

        // Each action is handled at once, so the service stops after this start.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private companion object {
        const val NO_NOTIFICATION_ID = -1
        val logger = logging("PushActionService")
    }
}
