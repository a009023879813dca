/*
 * Immutable float insets for four edges, each defaulting to zero.
 */
package iit.trustx.common

data class InsetsF ( val left : Float = 0f , val top : Float = 0f , val right : Float = 0f , val bottom : Float = 0f )
