/*
 * Keys and delimiters for parsing push data and intent extras. PENDING_INTENT_FLAGS makes pending
 * intents immutable while updating an existing intent's extras.
 */
package ru.ixberix.migrant.core.push

import android.app.PendingIntent

const val PUSH_PARAMS_DELIMITER = "|"
const val PUSH_PARAMS_PREFIX = "et="
const val PUSH_PAYLOAD_KEY = "data.payload"
const val PUSH_PARAMS_KEY = "data.pguParams"
const val EX_NOTIFICATION_ID = "notificationId_key"
const val EX_DELETE_INTENT = "deleteIntentFlag_key"
const val EX_DISMISS_INTENT = "dismissIntentFlag_key"
const val EX_PUSH_MESSAGE = "PushMessage_key"
const val PENDING_INTENT_FLAGS =
    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
