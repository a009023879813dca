/*
 * Mutable four-edge float insets whose fields default to zero and can change.
 */
package iit.trustx.dp

data class DPInsets ( var left : Float = 0f , var top : Float = 0f , var right : Float = 0f , var bottom : Float = 0f )
