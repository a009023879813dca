/*
 * Mutable x/y float point whose empty companion lets DPPoint.length and DPPoint.middle be called
 * on the type.
 */
package iit.trustx.dp

data class DPPoint ( var x : Float = 0f , var y : Float = 0f ) {
	
	companion object
	
}
