/*
 * Forwards a push message into the app. The service reads the PushMessage parcelable from its
 * start intent and launches the package's launcher activity with that message attached under the
 * same extra key.
 */
package ru.ixberix.migrant.core.push.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.push.PushMessage

class PushNavigationService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        logging("PushNavigationService").d { intent?.toUri(Intent.URI_INTENT_SCHEME).toString() }

        val pushMessage = intent?.getParcelableExtra<PushMessage>("PushMessage_key")
        // A Service is not an Activity context, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity to succeed. When the package has no launcher intent, the service returns
        // without starting anything.
        val newActivityIntent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("PushMessage_key", pushMessage)
        } ?: return START_NOT_STICKY
        startActivity(newActivityIntent)
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
