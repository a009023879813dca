/*
 * Point helpers on DPPoint's companion that compute distance and midpoint.
 */
@file:JvmName ( "DPPoint_HelperKt" )

package iit.trustx.dp

import kotlin.math.hypot

/**
 * Computes Euclidean distance with hypot in Double, so (0,0) and (3,4) give 5.
 */
fun DPPoint.Companion.length ( point1 : DPPoint , point2 : DPPoint ) : Float =
	hypot ( ( point1.x - point2.x ).toDouble ( ) , ( point1.y - point2.y ).toDouble ( ) ).toFloat ( )

fun DPPoint.Companion.middle ( point1 : DPPoint , point2 : DPPoint ) : DPPoint =
	DPPoint ( ( point1.x + point2.x ) / 2 , ( point1.y + point2.y ) / 2 )
