/*
 * Messaging controller backed by Firebase Cloud Messaging, picked when Google Play services are
 * available. A token request waits on the Firebase token Task and passes completion either a
 * GMS-tagged MessagingDeviceToken or a failure. Reset deletes the Firebase token on the concurrent
 * queue and clears this app's notifications and badge.
 */
package iit.trustservice.messaging.impl_gms

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import iit.trustlib.kotlin.DispatchQueue
import iit.trustservice.ServiceType
import iit.trustservice.messaging.MessagingController
import iit.trustservice.messaging.MessagingDeviceToken
import iit.trustservice.messaging.cancelAllMessages

internal class MessagingControllerImplGms(
    val context: Context,
    private val concurrentQueue: DispatchQueue
) : MessagingController {

    override fun getCurrentDeviceToken(completion: (Result<MessagingDeviceToken>) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed task may have no exception, so IllegalStateException is used to keep
                // the failure non-null.
                val exception = task.exception
                    ?: IllegalStateException()
                completion(Result.failure(exception))
                return@addOnCompleteListener
            }

            val token = task.result
            // A null or empty token is reported as a failure, so callers never receive a blank
            // token.
            if (token.isNullOrEmpty()) {
                val failed = IllegalStateException()
                completion(Result.failure(failed))
                return@addOnCompleteListener
            }

            val deviceToken = MessagingDeviceToken(token, ServiceType.GMS)
            completion(Result.success(deviceToken))
        }
    }

    override fun resetDeviceToken() {
        // deleteToken runs on the queue, and the clearing below does not wait for it.
        concurrentQueue.async {
            FirebaseMessaging.getInstance().deleteToken()
        }
        context.cancelAllMessages()
        context.setBadgeImplGms(0)
    }
}

internal fun Context.setBadgeImplGms(value: Int) {

}
