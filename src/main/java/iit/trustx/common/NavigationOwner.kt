/*
 * Pairs a Boolean back-navigation support query with a back-navigation action.
 */
package iit.trustx.common

interface NavigationOwner {
	
	fun supportsBackNavigation ( ) : Boolean
	
	fun navigateBack ( )
}
