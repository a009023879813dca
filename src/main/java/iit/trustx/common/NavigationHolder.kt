/*
 * Single no-argument callback for back-navigation invalidation, which implementers must provide.
 */
package iit.trustx.common

interface NavigationHolder {
	fun invalidateBackNavigation ( )
}
