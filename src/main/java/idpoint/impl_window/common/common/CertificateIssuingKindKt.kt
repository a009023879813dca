/*
 * Stores and reads a CertificateIssuingKind in a Bundle under a private key.
 */
package idpoint.impl_window.common.common

import android.os.Build
import android.os.Bundle

private const val BUNDLE_CERTIFICATE_ISSUING_KIND_KEY = "CERTIFICATE_ISSUING_KIND"

@Suppress("DEPRECATION")
var Bundle.certificateIssuingKind: CertificateIssuingKind?
    set(value) {
        putSerializable(BUNDLE_CERTIFICATE_ISSUING_KIND_KEY, value)
    }
    get() =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Before Tiramisu only the deprecated untyped getter exists; the safe cast turns a
            // missing or other-typed value into null.
            getSerializable(BUNDLE_CERTIFICATE_ISSUING_KIND_KEY) as? CertificateIssuingKind
        } else {
            getSerializable(
                BUNDLE_CERTIFICATE_ISSUING_KIND_KEY,
                CertificateIssuingKind::class.java
            )
        }
