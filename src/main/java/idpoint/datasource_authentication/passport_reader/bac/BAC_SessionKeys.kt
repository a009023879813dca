package idpoint.datasource_authentication.passport_reader.bac

import iit.trustlib.helper.suffix
import iit.trustlib.helper.sha1Hash

// Counters appended to the seed to derive the enc and mac keys
private val KENC = byteArrayOf(0, 0, 0, 1)
private val KMAC = byteArrayOf(0, 0, 0, 2)

/**
 * Derive enc and mac keys for basic access control
 */
fun BAC.getBasicAccessKeys(mrz: ByteArray): BAC_Keys {
    //sha1 of mrz, then take first 16 bytes
    val kseed = mrz.sha1Hash().sliceArray(0 until 16)
    return BAC_Keys(keyDerivation(kseed, KENC), keyDerivation(kseed, KMAC))
}

private fun xorBytes(b1: ByteArray, b2: ByteArray): ByteArray {
    return b1.indices.map { i -> (b1[i].toInt() xor b2[i].toInt()).toByte() }.toByteArray()
}

/**
 * Derive ks-enc and ks-mac keys for basic access control
 */
fun BAC.getSessionKeys(rifd: BAC_RandomIFD, icc: ByteArray): BAC_Keys {
    val kseed = xorBytes(rifd.ifd16, icc)
    return BAC_Keys(keyDerivation(kseed, KENC), keyDerivation(kseed, KMAC))
}

/**
 * Get Send Sequence Counter for secure messaging APDUs.
 */
fun BAC.getSendSequenceCounter(rifd: BAC_RandomIFD, icc: ByteArray): ByteArray {
    // SSC = 4 rightmost bytes of icc || 4 rightmost bytes of rifd
    return icc.suffix(4) + rifd.ifd8.suffix(4)
}

/**
 * Parity for des keys
 */
private fun desParity(bs: ByteArray): ByteArray = bs.map { b ->
    var v = (b.toInt() and 0xFE).toByte()
    val parity = (0 until 8).sumOf { (v.toInt().shr(it)).and(1) } % 2 != 0
    if (!parity) v = v.inc()
    v
}.toByteArray()

/**
 * Key is derived by using the SHA-1 hash of seed || c. The first and the second
 * 8 bytes of the hash get DES parity bits and are joined into the key.
 */
private fun BAC.keyDerivation(seed: ByteArray, c: ByteArray): ByteArray {
    val hash = (seed + c).sha1Hash()
    return desParity(hash.sliceArray(0 until 8)) + desParity(hash.sliceArray(8 until 16))
}
