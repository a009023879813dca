/*
 * Lets an implementer report which NavigationBarAppearance value applies to it.
 */
package iit.trustx.common

interface NavigationBarOwner {
	val navigationBarAppearance : NavigationBarAppearance
}
