/*
 * Wraps the browser driver so that cookies are cleared either on demand or automatically when
 * authorization is set to NonAuthorized.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.AuthorizationState
import idpoint.domain_presentation.instrument.WebbrowserCookieInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.WebbrowserDriver

class WebbrowserSupportService(
    private val webbrowserDriver: WebbrowserDriver
) : Service,
    WebbrowserCookieInstrument {

    override fun close() {
        super.close()
    }

    override fun clearWebbrowserCookies() {
        webbrowserDriver.clearWebbrowserCookies()
    }

    /**
     * Every assignment of NonAuthorized clears cookies, even if the value was already
     * NonAuthorized; null and other states are only stored.
     */
    var authorization: AuthorizationState? = null
        set(value) {
            field = value
            if (value == AuthorizationState.NonAuthorized) {
                webbrowserDriver.clearWebbrowserCookies()
            }
        }
}
