package ru.ixberix.migrant.data.profile.model.responses

import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.errorApi
import org.lighthousegames.logging.isLoggingError
import org.lighthousegames.logging.logging

/**
 * Logs the parsed API error message when one exists, otherwise the exception message.
 */
fun ErrorResponse.log() {
    val log = logging("ErrorResponse")
    if (KmLogging.isLoggingError()) {
        log.errorApi(log.tagName, (apiError?.errorMessage ?: message).toString(), null)
    }
}
