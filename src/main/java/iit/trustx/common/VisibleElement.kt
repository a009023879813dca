/*
 * Single no-argument hook, becomeVisible, which implementers must provide.
 */
package iit.trustx.common

interface VisibleElement {
	
	fun becomeVisible ( )
}
