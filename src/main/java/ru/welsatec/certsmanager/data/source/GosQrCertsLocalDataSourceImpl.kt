/*
 * Keeps a disk cache of certificates and CRLs under cacheDir/skzi/identity, with one subfolder per
 * certificate type. cacheCertificate picks the folder from the type and an optional parent
 * subfolder, then writes name.extension. Public certs and CRLs are written as DER, and CA issuers
 * as PEM. The find methods walk the same folder recursively, so files saved under a parent are
 * found too. Every write goes through resolveInside, and clear empties the whole identity tree.
 */
package ru.welsatec.certsmanager.data.source

import java.io.File
import java.io.PrintWriter
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemWriter
import ru.welsatec.certsmanager.data.GosQrCertType
import ru.welsatec.container.logger.ContainerLogger

class GosQrCertsLocalDataSourceImpl(
    cacheDir: File
): GosQrCertsLocalDataSource {

    private val identityDir: File
    private val publicCertsDir: File
    private val caIssuersDir: File
    private val crlsDir: File

    /**
     * Builds the folder tree at construction so later writes can assume it exists. A false result
     * from mkdirs on an existing folder is ignored.
     */
    init {
        identityDir = File(cacheDir, "skzi/identity")
        identityDir.mkdirs()

        publicCertsDir = File(identityDir, "publicCerts")
        publicCertsDir.mkdirs()

        caIssuersDir = File(identityDir, "caIssuers")
        caIssuersDir.mkdirs()

        crlsDir = File(identityDir, "crls")
        crlsDir.mkdirs()
    }

    /**
     * Maps a type to its folder. With a parent, for example CaIssuer and "root", it returns
     * caIssuers/root and creates that folder first.
     */
    private fun cacheDir(type: GosQrCertType, parent: String? = null): File =
        when (type) {
            GosQrCertType.PublicCert -> publicCertsDir
            GosQrCertType.CRL -> crlsDir
            GosQrCertType.CaIssuer -> caIssuersDir
        }.let { dir ->
            parent?.let { resolveInside(dir, it).also { d -> d.mkdirs() } } ?: dir
        }

    /**
     * Rejects any child whose canonical path leaves base. For example, "../x" under publicCerts
     * resolves to identity/x and throws IllegalArgumentException. The check compares path
     * segments, so a sibling such as publicCertsOld does not pass.
     */
    private fun resolveInside(base: File, child: String): File {
        val file = File(base, child)
        require(file.canonicalFile.startsWith(base.canonicalFile)) {
            "Path '$child' is outside of ${base.path}"
        }
        return file
    }

    /**
     * Recurses into subfolders but deletes only regular files. A missing folder, or a null
     * listing, is skipped without error.
     */
    private fun deleteFilesInDirectory(directory: File) {
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        deleteFilesInDirectory(file)
                    } else {
                        ContainerLogger.d(
                            message = "-> deleteDirectory file: ${file.name}"
                        )
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Walks the type's folder top-down, parent subfolders included, and compares the extension
     * without its dot.
     */
    private fun findCachedCert(
        certType: GosQrCertType
    ): List<GosQrCertLocal> = cacheDir(certType).walk()
        .filter { it.isFile }
        .filter { it.extension == certType.extension }
        .map { GosQrCertLocal(certType, it) }
        .toList()

    private fun saveAsDer(cacheDir: File, name: String, encoded: ByteArray): File {
        val cert = resolveInside(cacheDir, name)
        cert.writeBytes(encoded)
        return cert
    }

    /**
     * Wraps the bytes in a CERTIFICATE PEM block. The inner use closes the PemWriter first, which
     * flushes the text before the PrintWriter closes.
     */
    private fun saveAsPem(cacheDir: File, fileName: String, encoded: ByteArray): File {
        val cert = resolveInside(cacheDir, fileName)
        PrintWriter(cert).use { pw ->
            PemWriter(pw).use { writer ->
                writer.writeObject(PemObject("CERTIFICATE", encoded))
            }
        }
        return cert
    }

    override suspend fun cacheCertificate(
        name: String, encoded: ByteArray, type: GosQrCertType,
        parent: String?
    ) {
        val cacheDir = cacheDir(type, parent)
        val extension = when (type) {
            GosQrCertType.PublicCert -> "crt"
            GosQrCertType.CaIssuer -> "cer"
            GosQrCertType.CRL -> "crl"
        }
        val fileName = "$name.$extension"

        when (type) {
            GosQrCertType.PublicCert, GosQrCertType.CRL -> {
                // Сохранение в формате DER (Distinguished Encoding Rules)
                saveAsDer(cacheDir, fileName, encoded)
            }

            GosQrCertType.CaIssuer -> {
                // Сохранение в формате PEM (Privacy Enhanced Mail)
                saveAsPem(cacheDir, fileName, encoded)
            }
        }
    }

    override fun clear() {
        deleteFilesInDirectory(identityDir)
    }

    override fun findCRLs(): List<GosQrCertLocal> =
        findCachedCert(GosQrCertType.CRL)

    override fun findCaIssuers(): List<GosQrCertLocal> =
        findCachedCert(GosQrCertType.CaIssuer)

    override fun findPublicCerts(): List<GosQrCertLocal> =
        findCachedCert(GosQrCertType.PublicCert)
}
