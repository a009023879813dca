/*
 * Bundles the device, image, install, phone and session values that are passed together for
 * registration.
 */
package idpoint.domain.idpoint

data class IDPointRegistrationRequisites(
    val deviceCode: ByteArray,
    val imageHash: ByteArray,
    val installSerial: String,
    val phoneNumber: String,
    val sessionHandle: ByteArray,
)
