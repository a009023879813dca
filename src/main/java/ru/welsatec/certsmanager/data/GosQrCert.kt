package ru.welsatec.certsmanager.data

/**
 * A cached certificate or CRL: [id] is its file name without extension and [filePath] the absolute
 * path of the file.
 */
data class GosQrCert(
    val id: String,
    val type: GosQrCertType,
    val filePath: String
)
