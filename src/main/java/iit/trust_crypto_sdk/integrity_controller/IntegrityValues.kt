/*
 * Holds one measurement: CC, CS and SN values, plus the TN.
 */
package iit.trust_crypto_sdk.integrity_controller

public data class IntegrityValues(val CC: ByteArray, val CS: ByteArray, val SN: String, val TN: String)
