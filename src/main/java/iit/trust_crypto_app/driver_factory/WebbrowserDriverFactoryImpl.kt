/*
 * Supplies a browser driver that clears every WebView cookie through Android's shared
 * CookieManager.
 */
package iit.trust_crypto_app.driver_factory

import android.webkit.CookieManager

import idpoint.impl_infrastructure.driver.WebbrowserDriver
import idpoint.impl_infrastructure.driver.WebbrowserDriverFactory

class WebbrowserDriverFactoryImpl: WebbrowserDriverFactory {

    override fun makeWebbrowserDriver(): WebbrowserDriver = object : WebbrowserDriver {
        override fun clearWebbrowserCookies() {
            CookieManager.getInstance().apply {
                // Passing a null callback means removal runs without notification; flush then
                // writes the emptied store.
                removeAllCookies(null)
                flush()
            }
        }
    }
}
