/*
 * Builds immutable PendingIntents that start PushActionService with flag extras, one dismissing a
 * notification by id and one deleting a push message; FLAG_UPDATE_CURRENT refreshes the extras of
 * a matching existing intent.
 */
package ru.ixberix.migrant.core.push.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.ixberix.migrant.core.push.PushMessage
import ru.ixberix.migrant.core.push.service.PushActionService

internal fun getDismissPendingIntent(context: Context, notificationId: Int): PendingIntent {
	val intent = Intent(context, PushActionService::class.java)
		.apply {
			putExtra("dismissIntentFlag_key", true)
			putExtra("notificationId_key", notificationId)
			// Unique data keeps pending intents of different notifications apart
			data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
		}
	// All dismiss intents share request code 0, so only the data URI keeps them distinct.
	return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}

internal fun getDeletePendingIntent(context: Context, msg: PushMessage): PendingIntent {
	val intent = Intent(context, PushActionService::class.java)
		.apply {
			putExtra("deleteIntentFlag_key", true)
			putExtra("PushMessage_key", msg)
		}
	// The message hash is the request code, so messages with equal hashes share one intent and the
	// latest extras win.
	return PendingIntent.getService(context, msg.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
