/*
 * Contract for a server error: an optional message and code. hasError is true only when the code
 * is non-blank and not "0".
 */
package ru.ixberix.migrant.core.network.error

interface ApiError {
    val errorMessage: String?
    val errorCode: String?
    val hasError: Boolean get() = errorCode != null && !errorCode.isNullOrBlank() && errorCode != "0"
}
