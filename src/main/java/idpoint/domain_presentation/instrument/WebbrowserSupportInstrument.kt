/*
 * Declares one method, provideEsiaAuthClient, that returns an HTTPClient.
 */
package idpoint.domain_presentation.instrument

import iit.trustlib.web.HTTPClient

interface WebbrowserSupportInstrument {
    fun provideEsiaAuthClient(): HTTPClient
}
