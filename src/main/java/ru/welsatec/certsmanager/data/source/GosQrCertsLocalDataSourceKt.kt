/*
 * Gives each certificate type the file extension that the cache lookups match on: crt, cer or crl.
 */
@file:JvmName("GosQrCertsLocalDataSourceKt")

package ru.welsatec.certsmanager.data.source

import ru.welsatec.certsmanager.data.GosQrCertType

val GosQrCertType.extension: String
    get() = when (this) {
        GosQrCertType.PublicCert -> "crt"
        GosQrCertType.CaIssuer -> "cer"
        GosQrCertType.CRL -> "crl"
    }
