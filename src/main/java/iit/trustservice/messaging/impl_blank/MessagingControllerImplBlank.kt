/*
 * Messaging controller that buildMessagingController picks when Google Play services are
 * unavailable: every token request fails with UnsupportedOperationException, and reset has no
 * effect.
 */
package iit.trustservice.messaging.impl_blank

import android.content.Context
import iit.trustlib.kotlin.DispatchQueue
import iit.trustservice.messaging.MessagingController
import iit.trustservice.messaging.MessagingDeviceToken

internal class MessagingControllerImplBlank(
    context: Context,
    private val concurrentQueue: DispatchQueue
) : MessagingController {

    override fun getCurrentDeviceToken(completion: (Result<MessagingDeviceToken>) -> Unit) {
        // The failure reaches completion through concurrentQueue instead of directly from this
        // call.
        concurrentQueue.async {
            val failed = UnsupportedOperationException("Messages Unsupported")
            completion(Result.failure(failed))
        }
    }

    override fun resetDeviceToken() {
    }
}
