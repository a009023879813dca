/*
 * Opens a link that is given as a plain string.
 */
package idpoint.impl_infrastructure.driver

interface LinkDriver {

	fun openLink(link : String)
}
