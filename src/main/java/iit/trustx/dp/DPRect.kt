/*
 * Mutable rectangle stored as origin plus size, with all floats defaulting to zero.
 */
package iit.trustx.dp

data class DPRect ( var originX : Float = 0f , var originY : Float = 0f , var sizeWidth : Float = 0f , var sizeHeight : Float = 0f )
