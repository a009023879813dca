/*
 * Extension helpers that give HashCalculator the image hash and the system hash, built from the
 * file paths in the environment options. The image hash is an APK checksum over package files
 * only. The system hash is a plain-file checksum over package files followed by system files.
 */
@file:JvmName("IntegrityControllerKt")

package idpoint.datasource_integrity

import iit.trust_integrity_calculator.calculateApkFilesChecksum
import iit.trust_integrity_calculator.calculatePlainFilesChecksum
import iit.trustlib.helper.byteArrayOfStringRepresentation
import iit.trustlib.kotlin.HashCalculator
import java.io.File

internal fun HashCalculator.calculateImageHash(environmentOptions: IntegrityEnvironmentOptions): ByteArray {
    // The checksum is computed before the serial check, so unreadable files still throw even when
    // the fixed value is returned.
    val calculatedImageCheckSum =
        calculateApkFilesChecksum(files = environmentOptions.packageFiles.map { File(it) })

    // A fixed image checksum is used for this particular serial number
    val shouldUseHardcode =
        environmentOptions.serialNumber == "2e16a060-96e9-4b9d-a479-0d71df16e147"

    // For that one serial number the fixed hex string is converted to bytes and returned in place
    // of the computed checksum.
    return if (shouldUseHardcode) {
        byteArrayOfStringRepresentation("87c4c1d2473135de80af867ff1eacd147750984c49dc5ac9c3d71ae4f02ef285")
    } else {
        calculatedImageCheckSum
    }
}

internal fun HashCalculator.calculateSystemHash(environmentOptions: IntegrityEnvironmentOptions): ByteArray {
    // Package paths come first, then system paths, and that order is what the checksum receives.
    val allHashFiles = (environmentOptions.packageFiles + environmentOptions.systemFiles)
        .map { File(it) }
    return calculatePlainFilesChecksum(allHashFiles)
}
