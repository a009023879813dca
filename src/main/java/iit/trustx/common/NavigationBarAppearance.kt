/*
 * Three choices for how a navigation bar is shown: default, transparent or none.
 */
package iit.trustx.common

enum class NavigationBarAppearance {
	DEFAULT ,
	TRANSPARENT ,
	NONE
}
