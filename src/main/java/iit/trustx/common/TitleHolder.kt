/*
 * Single no-argument callback for title invalidation, which implementers must provide.
 */
package iit.trustx.common

interface TitleHolder {
	fun invalidateTitle ( )
}
