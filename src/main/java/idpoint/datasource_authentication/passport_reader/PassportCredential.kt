/*
 * Holds the three fields that calculateMRZ turns into check-digited bytes.
 */
package idpoint.datasource_authentication.passport_reader

internal data class PassportCredential(
    val passportNumber: String,
    val dateOfBirth: String,
    val expiryDate: String,
)
