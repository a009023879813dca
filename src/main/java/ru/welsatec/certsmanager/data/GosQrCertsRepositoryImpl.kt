package ru.welsatec.certsmanager.data

import java.security.cert.X509Certificate

import ru.welsatec.certsmanager.data.source.GosQrCertsLocalDataSource
import ru.welsatec.certsmanager.data.source.GosQrCertsNetworkDataSource
import ru.welsatec.certsmanager.data.source.GosQrCertResponse
import ru.welsatec.certsmanager.utils.sha256
import ru.welsatec.container.logger.ContainerLogger

internal class GosQrCertsRepositoryImpl(
    private val networkDataSource: GosQrCertsNetworkDataSource,
    private val localDataSource: GosQrCertsLocalDataSource,
) : GosQrCertsRepository {

    override suspend fun clear() = localDataSource.clear()

    override val publicCerts get() =
        localDataSource.findPublicCerts().map { GosQrCert(it.file.nameWithoutExtension, GosQrCertType.PublicCert, it.file.absolutePath) }

    override val caIssuers get() =
        localDataSource.findCaIssuers().map { GosQrCert(it.file.nameWithoutExtension, GosQrCertType.CaIssuer, it.file.absolutePath) }

    override val crls get() =
        localDataSource.findCRLs().map { GosQrCert(it.file.nameWithoutExtension, GosQrCertType.CRL, it.file.absolutePath) }

    override suspend fun update() {
        // Public certs must be fetched first because CA issuers and CRLs are fetched per public
        // cert and cached with that cert's id as owner.
        val publicCerts = updatePublicCerts()
        updateCaIssuers(publicCerts)
        updateCRLs(publicCerts)
    }

    // CRLs are cached under the sha256 of their encoding, owned by the public cert they belong to
    private suspend fun updateCRLs(publicCerts: List<GosQrCertResponse<X509Certificate>>) {
        publicCerts.forEach { publicCert ->
            networkDataSource.fetchCRLs(publicCert.id, publicCert.cert).forEach { crl ->
                // Reading the encoding throws ClassCastException if a response is not a CRL, which
                // ends the whole update with the remaining entries uncached.
                val data = crl.cert.encoded
                // Identical encodings always give the same id, even when response ids differ.
                val id = data.sha256()
                ContainerLogger.d("public-certs", "cache crl ${crl.id} as ${publicCert.id}/$id")
                localDataSource.cacheCertificate(id, data, crl.type, parent = publicCert.id)
            }
        }
    }

    // CA issuer certs are cached under the sha256 of their encoding, owned by the public cert they belong to
    private suspend fun updateCaIssuers(publicCerts: List<GosQrCertResponse<X509Certificate>>) {
        publicCerts.forEach { publicCert ->
            networkDataSource.fetchCaIssuers(publicCert.id, publicCert.cert).forEach { ca ->
                // A response that is not an X509Certificate makes reading its encoding throw and
                // ends the update.
                val data = ca.cert.encoded
                val id = data.sha256()
                ContainerLogger.d("public-certs", "cache ca ${ca.id} as ${publicCert.id}/$id")
                localDataSource.cacheCertificate(id, data, ca.type, parent = publicCert.id)
            }
        }
    }

    private suspend fun updatePublicCerts(): List<GosQrCertResponse<X509Certificate>> {
        val publicCerts = networkDataSource.fetchPublicCerts()
        publicCerts.forEach { publicCert ->
            ContainerLogger.d("public-certs", "cache pc ${publicCert.id}")
            // Unlike CA issuers and CRLs, public certs are cached under the response id, with no
            // owner.
            val data = publicCert.cert.encoded
            localDataSource.cacheCertificate(publicCert.id, data, publicCert.type)
        }
        return publicCerts
    }
}
