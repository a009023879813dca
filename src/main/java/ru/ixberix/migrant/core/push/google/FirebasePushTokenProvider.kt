/*
 * Turns Firebase Messaging's callback-based Task calls into suspending functions that fetch or
 * delete the registration token. Each call suspends until its Task reports success or failure. It
 * then returns the result, or throws the Task's exception to the caller.
 */
package ru.ixberix.migrant.core.push.google

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.debugApi
import org.lighthousegames.logging.errorApi
import org.lighthousegames.logging.isLoggingDebug
import org.lighthousegames.logging.isLoggingError
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.push.api.PushTokenProvider

class FirebasePushTokenProvider : PushTokenProvider {

    /**
     * No cancellation handler is registered, so cancelling the caller does not cancel the Firebase
     * Task.
     */
    override suspend fun fetchPushToken(): String = suspendCancellableCoroutine { continuation ->
        Firebase.messaging.token.addOnSuccessListener {
            // The level check skips building the message when debug logging is off.
            if (KmLogging.isLoggingDebug()) {
                logger.debugApi(logger.tagName, "Fetch token firebase: $it")
            }
            continuation.resume(it)
        }.addOnFailureListener {
            if (KmLogging.isLoggingError()) {
                logger.errorApi(logger.tagName, "Can't fetch firebase token", it)
            }
            continuation.resumeWithException(it)
        }
    }

    /**
     * The return type is inferred as Unit from the resume(Unit) call below.
     */
    override suspend fun deletePushToken() = suspendCancellableCoroutine { continuation ->
        Firebase.messaging.deleteToken().addOnSuccessListener {
            if (KmLogging.isLoggingDebug()) {
                logger.debugApi(logger.tagName, "Token deleted firebase")
            }
            continuation.resume(Unit)
        }.addOnFailureListener {
            if (KmLogging.isLoggingError()) {
                logger.errorApi(logger.tagName, "Can't delete firebase token", it)
            }
            continuation.resumeWithException(it)
        }
    }

    private companion object {
        /**
         * Shared by every instance, so all messages carry the same tag.
         */
        private val logger: KmLog = logging("FirebasePushTokenProvider")
    }
}
