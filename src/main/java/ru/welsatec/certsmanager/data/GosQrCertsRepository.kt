package ru.welsatec.certsmanager.data

/**
 * Certificates for GosQR checks, fetched from the network and kept in a local cache. The lists
 * read the cache as it is; [update] refills it and [clear] empties it.
 */
interface GosQrCertsRepository {

    val publicCerts: List<GosQrCert>

    val caIssuers: List<GosQrCert>

    val crls: List<GosQrCert>

    suspend fun clear()

    suspend fun update()

    companion object
}
