/*
 * Holds one named part with optional filename, optional type and raw content bytes.
 */
package iit.trustx.esia_auth

internal data class FormDataPart(val name: String, val filename: String? = null,
								 val type: String? = null, val content: ByteArray)
