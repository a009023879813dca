/*
 * Declares two module-wide constants, one for the connection retry interval and one for the
 * attempt count on server errors.
 */
package idpoint.datasource_request.helper

internal const val retryConnectAttemptTimeInterval = 5.0

internal const val attemptsNumberForServerError = 3
