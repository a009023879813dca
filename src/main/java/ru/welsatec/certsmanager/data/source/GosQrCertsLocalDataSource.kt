/*
 * Contract for caching downloaded certificates and CRLs on disk, listing the cached files by type,
 * and wiping the cache.
 */
package ru.welsatec.certsmanager.data.source

import ru.welsatec.certsmanager.data.GosQrCertType

interface GosQrCertsLocalDataSource {

    suspend fun cacheCertificate(
        name: String, encoded: ByteArray, type: GosQrCertType,
        parent: String? = null
    )

    fun findPublicCerts(): List<GosQrCertLocal>

    fun findCaIssuers(): List<GosQrCertLocal>

    fun findCRLs(): List<GosQrCertLocal>

    fun clear()
}
