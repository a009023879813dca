@file:JvmName("BAC_ICCKt")

package idpoint.datasource_authentication.passport_reader.bac

/**
 * Retrieves the ICC response data for authentication using the provided response data
 * and encryption keys.
 *
 * This function decrypts the authentication response data using Triple DES
 * with a zero IV and extracts the relevant portion of the decrypted data.
 *
 * @param authenticationResponseData The encrypted response data received during authentication.
 * @param keys The encryption keys used for decrypting the response data.
 * @return Bytes 16 to 31 of the decrypted response data as a ByteArray.
 * Returns null if the input data is shorter than 32 bytes.
 */

fun BAC.getAuthenticationICC(
    authenticationResponseData: ByteArray,
    keys: BAC_Keys
): ByteArray? {
    // The slice below needs at least 32 bytes.
    if (authenticationResponseData.size < 32) return null

    // This uses the same 8+8+16 layout that getAuthenticationIFD builds, so bytes 16..31 hold the
    // 16-byte part.
    return desTripleDecrypt(
        keys.enc,
        authenticationResponseData,
        byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    ).sliceArray(16..<32)
}

/**
 * Retrieves the challenge code from ICC (Identity Card Chip) response data.
 *
 * This function returns the provided response data as the challenge code
 * when it has a length of 8 bytes.
 *
 * @param challengeResponseData The ICC response data as a ByteArray.
 * @return The challenge code as a ByteArray, or null if the input data is not 8 bytes long.
 */

fun BAC.getChallengeICC(challengeResponseData: ByteArray): ByteArray? {
    // The challenge must be exactly 8 bytes; it is returned as given.
    if (challengeResponseData.size != 8)
        return null
    return challengeResponseData
}
