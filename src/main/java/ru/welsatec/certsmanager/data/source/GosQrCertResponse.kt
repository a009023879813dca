/*
 * Holds one fetched item: its id, its certificate type and the parsed certificate or CRL.
 */
package ru.welsatec.certsmanager.data.source

import ru.welsatec.certsmanager.data.GosQrCertType

class GosQrCertResponse<X509C>(
    val id: String,
    val type: GosQrCertType,
    val cert: X509C
)
