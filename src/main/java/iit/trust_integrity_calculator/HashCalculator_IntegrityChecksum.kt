/*
 * Computes one checksum over a list of files by streaming their bytes through
 * HashCalculator.calculate, reading either selected APK archive entries or whole plain files.
 */
package iit.trust_integrity_calculator

import iit.trust_integrity_calculator.helper.collectApkFilesContentForHash
import iit.trust_integrity_calculator.helper.collectPlainFilesContentForHash
import iit.trustlib.kotlin.HashCalculator
import java.io.File

fun HashCalculator.calculateApkFilesChecksum(files: List<File>): ByteArray {
    return calculate { dataReceive ->
        files.collectApkFilesContentForHash(dataReceive)
    }
}

fun HashCalculator.calculatePlainFilesChecksum(files: List<File>): ByteArray {
    return calculate { dataReceive ->
        files.collectPlainFilesContentForHash(dataReceive)
    }
}
