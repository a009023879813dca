/*
 * Indexes trusted certificates by subject key identifier and CRLs by authority key identifier, and
 * returns parsed objects on lookup. Sources are resource collections given at construction plus
 * replaceable lists of extra files. All four indexes are built lazily under one reentrant lock
 * when the first lookup runs, and each setter clears only its own index so the next lookup
 * rebuilds it. Lookups take the index references under the lock, then read bytes outside it,
 * checking extra files before resources, and parse those bytes again for the result.
 */
package iit.trust_certificate_verifier

import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess
import iit.trustlib.kotlin.emptyResourcesAccess
import iit.trustssl.X509
import iit.trustssl.X509CRL
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.x509.authorityKeyIdentifier
import iit.trustssl.x509.createX509
import iit.trustssl.x509.createX509CRL
import iit.trustssl.x509.subjectKeyId
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Certificates and CRLs
 */
class TrustedCertificatePack(
    private val certificateFilesAccess: ResourcesAccess,
    private val crlFilesAccess: ResourcesAccess = emptyResourcesAccess(),
    private val x509DispatcherAccess: X509DispatcherAccess
) {

    /**
     * Null means the index is not built yet; only initializeIfNeed fills these, and the setters
     * reset the two additional ones.
     */
    private var additionalCertificates: List<CertificateFile>? = null
    private var additionalCRLs: List<CRLFile>? = null
    private var certificates: List<CertificateResource>? = null
    private var crls: List<CRLResource>? = null

    private val lock = ReentrantLock()

    /**
     * Builds only the indexes that are still null. Each entry is read and parsed here just to get
     * its key; the bytes are not kept, so every lookup reads the source again. The lock is
     * reentrant, so calling this inside the find methods' withLock does not deadlock.
     */
    private fun initializeIfNeed() {
        lock.withLock {
            if (certificates == null) {
                val localCertificates = ArrayList<CertificateResource?>()
                val it = certificateFilesAccess.iterator()
                while (it.hasNext()) {
                    val certificateFile = it.next()
                    val certificate = certificateFile.access { stream ->
                        stream.readBytes()
                    }.let { content ->
                        val x = x509DispatcherAccess.createX509(content)
                        // A certificate that fails to parse or has no subject key id gives null
                        // here, and filterNotNull then drops it from the index.
                        x?.subjectKeyId
                    }?.let {
                        CertificateResource(certificateFile, it)
                    }

                    localCertificates.add(certificate)
                }
                certificates = localCertificates.filterNotNull()
            }

            if (crls == null) {
                val localCRLs = ArrayList<CRLResource?>()
                val it = crlFilesAccess.iterator()
                while (it.hasNext()) {
                    val crlFile = it.next()
                    val crl =
                        crlFile.access { stream ->
                            stream.readBytes()
                        }.let { content ->
                            val x = x509DispatcherAccess.createX509CRL(content)
                            // CRLs are keyed by their issuer's authority key identifier; one
                            // without it is dropped like an unparsable one.
                            x?.authorityKeyIdentifier
                        }?.let{
                            CRLResource(crlFile, it)
                        }

                    localCRLs.add(crl)
                }
                crls = localCRLs.filterNotNull()
            }

            if (additionalCertificates == null) {
                // All extra files are read while the lock is held, so setters and other lookups
                // wait for the whole rebuild.
                val localCertificates = ArrayList<CertificateFile?>(additionalCertificateFilesField.size)
                val it = additionalCertificateFilesField.iterator()
                while (it.hasNext()) {
                    val certificateFile = it.next()
                    val certificate = run {
                        val stream = certificateFile
                        val certificate = stream.readBytes()
                        val x = x509DispatcherAccess.createX509(certificate)
                        x?.subjectKeyId
                    }?.let {
                        CertificateFile(certificateFile, it)
                    }

                    localCertificates.add(certificate)
                }
                additionalCertificates = localCertificates.filterNotNull()
            }

            if (additionalCRLs == null) {
                val localCRLs = ArrayList<CRLFile?>(additionalCRLFilesField.size)
                val it = additionalCRLFilesField.iterator()
                while (it.hasNext()) {
                    val crlFile = it.next()
                    val crl = run {
                        val stream = crlFile
                        val crl = stream.readBytes()
                        val x = x509DispatcherAccess.createX509CRL(crl)
                        x?.authorityKeyIdentifier
                    }?.let {
                        CRLFile(crlFile, it)
                    }

                    localCRLs.add(crl)
                }
                additionalCRLs = localCRLs.filterNotNull()
            }
        }
    }

    private fun findCertificateFile(ski: String): ByteArray? {
        // Both lists are captured under the lock, so a setter nulling them later cannot break the
        // !! checks or change the lists mid-search.
        val (localAdditional, localCertificates) = lock.withLock {
            initializeIfNeed()
            additionalCertificates!! to certificates!!
        }
        // Extra files take priority over resources with the same key; among duplicates, the first
        // in list order wins.
        localAdditional.firstOrNull { it.ski == ski }?.let {
            return it.file.readBytes()
        }

        return localCertificates.firstOrNull { it.ski == ski }?.let { certificateRes ->
            certificateRes.file.access { stream ->
                stream.readBytes()
            }
        }
    }

    /**
     * Same lookup order as findCertificateFile, but for CRLs, matched on aki.
     */
    private fun findCrlFile(aki: String): ByteArray? {
        val (localAdditional, localCRLs) = lock.withLock {
            initializeIfNeed()
            additionalCRLs!! to crls!!
        }
        localAdditional.firstOrNull { it.aki == aki }?.let {
            return it.file.readBytes()
        }

        return localCRLs.firstOrNull { it.aki == aki }?.let { certificateRes ->
            certificateRes.file.access { stream ->
                stream.readBytes()
            }
        }
    }

    private var additionalCertificateFilesField: List<File> = emptyList()

    var additionalCertificateFiles: List<File>
      get() = lock.withLock { additionalCertificateFilesField }
      set(value) {
          lock.withLock {
              // Nulling only the additional index makes the next lookup rescan just these files;
              // the resource index stays cached.
              additionalCertificateFilesField = value
              additionalCertificates = null
          }
      }

    private var additionalCRLFilesField: List<File> = emptyList()

    var additionalCrlFiles: List<File>
      get() = lock.withLock { additionalCRLFilesField }
      set(value) {
          lock.withLock {
              additionalCRLFilesField = value
              additionalCRLs = null
          }
      }

    fun findCertificate(ski: String): X509? {
        val content = findCertificateFile(ski)
        // The bytes are parsed a second time here, so if the file no longer parses since indexing,
        // the result is null even though the key matched.
        return content?.let { x509DispatcherAccess.createX509(it) }
    }

    fun findCRL(aki: String): X509CRL? {
        val content = findCrlFile(aki)
        return content?.let { x509DispatcherAccess.createX509CRL(it)}
    }

    /**
     * These four classes pair a source with its extracted key; only the key is compared during
     * lookup.
     */
    private data class CRLFile(val file: File, val aki: String)

    private data class CRLResource(val file: ResourceAccess, val aki: String)

    private data class CertificateFile(val file: File, val ski: String)

    private data class CertificateResource(val file: ResourceAccess, val ski: String)
}
