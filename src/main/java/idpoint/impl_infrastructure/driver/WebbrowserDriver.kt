/*
 * Clears the cookies held by the web browser.
 */
package idpoint.impl_infrastructure.driver

interface WebbrowserDriver {

	fun clearWebbrowserCookies()
}
