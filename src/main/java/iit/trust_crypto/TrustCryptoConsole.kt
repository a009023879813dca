/*
 * Declares the signing, verification, key-pair and certificate-request operations, each addressed
 * by a keysLabel string except generateKeyPair, which takes key parameters and returns a String.
 */
package iit.trust_crypto

interface TrustCryptoConsole {
  fun createDataSignature(dataBytes: ByteArray, keysLabel: String): ByteArray
  /**
   * The three overloads differ only in how the content arrives: a path, raw bytes, or the Int
   * fileFd.
   */
  fun createDetachedCMSSignature(filePath: String, certificate: ByteArray, keysLabel: String): ByteArray
  fun createDetachedCMSSignature(dataBytes: ByteArray, certificate: ByteArray, keysLabel: String): ByteArray
  fun createDetachedCMSSignature(fileFd: Int, certificate: ByteArray, keysLabel: String): ByteArray
  fun destroyKeyPair(keysLabel: String)
  fun generateCertificate(x509Request: ByteArray, keysLabel: String, validityPeriod: Int): ByteArray
  fun generateKeyPair(keyParams: TrustCryptoKeyParams): String
  fun generateX509Request(info: TrustCryptoCertificateRequestInfo, keysLabel: String): ByteArray
  fun verifyDataSignature(dataBytes: ByteArray, signature: ByteArray, keysLabel: String)
}
