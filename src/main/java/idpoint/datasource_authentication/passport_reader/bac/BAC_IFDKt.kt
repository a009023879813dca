@file:JvmName("BAC_IFDKt")

package idpoint.datasource_authentication.passport_reader.bac

import java.security.SecureRandom

/**
 * Generates Random Bytes of length 8 and 16 In the IFD Performing BAC
 * @return [BAC_RandomIFD]
 */

fun BAC.generateAuthenticationRandomIFD(): BAC_RandomIFD {
    val secureRandom = SecureRandom()
    // Generate random 8 bytes
    val ifd8 = ByteArray(8)
    secureRandom.nextBytes(ifd8)

    // Generate random 16 bytes
    val ifd16 = ByteArray(16)
    secureRandom.nextBytes(ifd16)

    return BAC_RandomIFD(ifd8, ifd16)
}

/**
 * Constructs the IFD (Interface Device) data for the authentication process.
 *
 * This function concatenates the 8 random IFD bytes, the RND.ICC (ICC challenge) and the
 * 16 random IFD bytes, then encrypts the concatenated data using Triple DES encryption.
 * Finally, it computes the MAC of the padded encrypted data using the provided MAC key.
 *
 * @param keys The encryption keys used for encrypting the IFD data.
 * @param icc The ICC challenge code.
 * @param rifd  The random IFD data.
 * @return A [BAC_IFD] containing the encrypted IFD data and the corresponding MAC.
 */

 fun BAC.getAuthenticationIFD(
    keys: BAC_Keys,
    icc: ByteArray,
    rifd: BAC_RandomIFD
    ): BAC_IFD {
    // Concatenation of the random IFD bytes and the ICC challenge
    val ifd = rifd.ifd8 + icc + rifd.ifd16
    // With an 8-byte icc the input is 8+8+16 = 32 bytes, a whole number of blocks.
    val eifd = desTripleEncrypt(
        keys.enc,
        ifd,
        byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    )
    // The 32-byte eifd is padded to 40 bytes, so the MAC covers 5 blocks.
    val mifd = mac(keys.mac, pad(eifd))
    return BAC_IFD(eifd, mifd)
}
