package iit.trustservice

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Checks if Google Services (GMS) are available on this Android device.
 */
fun Context.isGmsAvailable() : Boolean {
    return GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}
