/*
 * Contract for publishing CA issuer and CRL file lists, refreshing certificates, finding a
 * certificate file by id and verifying raw bytes.
 */
package ru.welsatec.container.engine.certificate

import java.io.File
import kotlinx.coroutines.flow.StateFlow

interface WelsaTecCertificateManager {

    val caIssuers: StateFlow<List<File>>

    val crls: StateFlow<List<File>>

    suspend fun updateCertificates(force: Boolean = false)

    fun findCertificate(publicCertId: String): File?

    suspend fun verifyCertificate(cert: ByteArray)
}
