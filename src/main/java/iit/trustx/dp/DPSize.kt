/*
 * Mutable float width and height pair, both defaulting to zero.
 */
package iit.trustx.dp

data class DPSize ( var width : Float = 0f , var height : Float = 0f )
