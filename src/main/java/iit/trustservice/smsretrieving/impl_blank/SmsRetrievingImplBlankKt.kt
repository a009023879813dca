package iit.trustservice.smsretrieving.impl_blank

import android.app.Activity
import android.content.Context

/**
 * No-op implementation of SMS retriever.
 * It calls completion handler with `false` without waiting for SMS.
 * @param completion is completion handler, that will be called
 * @return `null`
 */
fun Activity.startSmsRetrievingImplBlank(completion: (Boolean) -> Unit): AutoCloseable? {
    // Runs before this function returns, so the caller gets false before it could hold any handle.
    completion(false)
    // Nothing was started, so there is nothing to close.
    return null
}

/**
 * No-op wrapper around receiver, that listens for incoming SMS messages.
 * Doesn't call completion handler, not waiting for messages.
 * @param retrieve is completion handler, which would be called when SMS with OTP
 *                 code is sent to the device (or `null` on timeout)
 * @return AutoCloseable wrapper (that's hiding that it's doing no-op)
 */
fun Context.retrieveSmsImplBlank(retrieve: (String?) -> Unit): AutoCloseable? =
    object : AutoCloseable {
        // No receiver is registered, so closing does nothing and retrieve is never called.
        override fun close() {}
    }
