package ru.ixberix.migrant.platform.impl

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ru.ixberix.migrant.platform.MobileServicesSource
import ru.ixberix.migrant.platform.VendorType

/**
 * The vendor type and mnemonic are constants and do not depend on the context.
 */
internal fun Context.getVendorType(): VendorType = VendorType.Google

internal fun Context.getVendorMnemonic(): String = "mp_ixberix_android_ruid"

internal fun Context.getMobileServiceSource(): MobileServicesSource {
    // Any result other than SUCCESS, such as services missing or needing an update, maps to
    // Unknown, so Huawei and RuStore are never returned here.
    return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
        MobileServicesSource.Google else MobileServicesSource.Unknown
}
