package ru.welsatec.certsmanager.data.source

import java.io.File

import ru.welsatec.certsmanager.data.GosQrCertType

/**
 * A certificate file found in the local cache, with the kind of the folder it was found in.
 */
data class GosQrCertLocal(
    val type: GosQrCertType,
    val file: File
)
