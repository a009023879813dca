package iit.trustservice.messaging.impl_hms

import android.content.Context

/**
 * Sets notification badge count implementation for HMS.
 * @param value ignored
 */
fun Context.setBadgeImplHms(value: Int) {
    // just no-op
}
