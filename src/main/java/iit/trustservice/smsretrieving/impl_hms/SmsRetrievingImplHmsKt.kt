package iit.trustservice.smsretrieving.impl_hms

import android.app.Activity
import android.content.Context
import iit.trustservice.smsretrieving.impl_blank.retrieveSmsImplBlank
import iit.trustservice.smsretrieving.impl_blank.startSmsRetrievingImplBlank

/**
 * No-op implementation of SMS retriever.
 * It calls completion handler with `false` without waiting for SMS.
 * @param completion is completion handler, that will be called
 * @return `null`
 */
fun Activity.startSmsRetrievingImplHms(completion: (Boolean) -> Unit): AutoCloseable? = startSmsRetrievingImplBlank(completion)

/**
 * No-op wrapper around receiver, that listens for incoming SMS messages.
 * Doesn't call completion handler, not waiting for messages.
 * @param retrieve is completion handler, which would be called when SMS with OTP
 *                 code is sent to the device (or `null` on timeout)
 * @return AutoCloseable wrapper (that's hiding that it's doing no-op)
 */
fun Context.retrieveSmsImplHms(retrieve: (String?) -> Unit): AutoCloseable? = retrieveSmsImplBlank(retrieve)
