package iit.trustservice.smsretrieving

import android.app.Activity
import android.content.Context
import iit.trustservice.isGmsAvailable
import iit.trustservice.smsretrieving.impl_gms.retrieveSmsImplGms
import iit.trustservice.smsretrieving.impl_gms.startSmsRetrievingImplGms
import iit.trustservice.smsretrieving.impl_hms.retrieveSmsImplHms
import iit.trustservice.smsretrieving.impl_hms.startSmsRetrievingImplHms

/**
 * Depending on presence of GMS/HMS in the system, starts corresponding implementation
 * of SMS retriever.
 * @param completion is completion handler, that will be called once SMS retriever has started
 * @return AutoCloseable wrapper of corresponding implementation
 */
fun Activity.startSmsRetrieving(completion: (Boolean) -> Unit): AutoCloseable? = if (isGmsAvailable()) {
    // With GMS, the returned handle is null if the completion handler has already run. Otherwise
    // closing it keeps the completion handler from being called.
    startSmsRetrievingImplGms(completion)
} else {
    // Without GMS, the completion handler is called with false at once and the result is null.
    startSmsRetrievingImplHms(completion)
}

/**
 * Depending on presence of GMS/HMS in system, initializes a wrapper around receiver,
 * that listens for incoming SMS messages.
 * @param retrieve is completion handler, which will be called when SMS with OTP
 *                 code will be sent to the device (or `null` on timeout)
 * @return AutoCloseable wrapper of corresponding implementation
 */
fun Context.retrieveSms(retrieve: (String?) -> Unit) = if (isGmsAvailable()) {
    retrieveSmsImplGms(retrieve)
} else {
    // Without GMS, retrieve is never called and closing the returned wrapper has no effect.
    retrieveSmsImplHms(retrieve)
}
