/*
 * Builds an MRZ byte string from a PassportCredential by appending a check digit after each of its
 * three fields. Each digit is the sum of character values times weights cycling 7, 3, 1, modulo
 * 10.
 */
@file:JvmName("PassportCredentialKt")

package idpoint.datasource_authentication.passport_reader

// MRZ check digit with weights 7, 3, 1; any character outside the table yields 0
private fun String.mrzCheckSum(): Int {
    val values = mapOf(
        "0" to "0", "1" to "1", "2" to "2", "3" to "3", "4" to "4", "5" to "5",
        "6" to "6", "7" to "7", "8" to "8", "9" to "9", "<" to "0", " " to "0", "A" to "10",
        "B" to "11", "C" to "12", "D" to "13", "E" to "14", "F" to "15", "G" to "16",
        "H" to "17", "I" to "18", "J" to "19", "K" to "20", "L" to "21", "M" to "22",
        "N" to "23", "O" to "24", "P" to "25", "Q" to "26", "R" to "27", "S" to "28",
        "T" to "29", "U" to "30", "V" to "31", "W" to "32", "X" to "33", "Y" to "34", "Z" to "35"
    )
    val mask = listOf(7, 3, 1)
    var checksum = 0

    var index = 0
    for (char in this) {
        val value = values[char.toString()]?.toIntOrNull() ?: return 0
        checksum += value * mask[index]
        // Weights cycle per character, so positions 0, 1, 2, 3 use 7, 3, 1, 7.
        index = (index + 1) % 3
    }

    // For example, "12" gives 1*7 + 2*3 = 13, so the digit is 3.
    return checksum % 10
}

internal fun PassportCredential.calculateMRZ(): ByteArray {
    val passportNumberC = passportNumber.mrzCheckSum()
    val dateOfBirthC = dateOfBirth.mrzCheckSum()
    val expiryDateC = expiryDate.mrzCheckSum()
    // No separators or padding are added; the order is number, digit, birth date, digit, expiry,
    // digit.
    return "$passportNumber$passportNumberC$dateOfBirth$dateOfBirthC$expiryDate$expiryDateC".toByteArray(Charsets.UTF_8)
}
