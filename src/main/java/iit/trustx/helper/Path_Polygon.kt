/*
 * Builds a polygon or star path by rotating a unit vector in half-vertex steps. The points
 * alternate between an inner radius of recess and the unit circle, and the path is then scaled by
 * radius and moved to center.
 */
package iit.trustx.helper

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

fun createPolygonPath(center: PointF, vertexes: Int, radius: Float, recess: Float = 1F): Path {
	// Each step rotates the point by half the angle between two vertexes
	val angleRadian = 2 * PI.toFloat() / (vertexes * 2F)
	val angleSin = sin(angleRadian)
	val angleCos = cos(angleRadian)
	
	val dstPath = Path()
	
	var x = 0F
	var y = 1F
	dstPath.moveTo(0f, y)
	for(i in 0 until vertexes) {
		var newX = x * angleCos + y * angleSin
		var newY = y * angleCos - x * angleSin
		// With vertexes = 5 and recess = 0.5, this draws a five-point star whose first tip is at
		// (0, 1). With recess 1, all 2 × vertexes points lie on the circle.
		dstPath.lineTo(newX * recess, newY * recess)
		x = newX
		y = newY
		newX = x * angleCos + y * angleSin
		newY = y * angleCos - x * angleSin
		dstPath.lineTo(newX, newY)
		x = newX
		y = newY
	}
	// The last outer point lands near the start, and close joins any rounding gap.
	dstPath.close()
	val matrix = Matrix()
	matrix.setScale(radius, radius)
	matrix.postTranslate(center.x, center.y)
	dstPath.transform(matrix)
	
	return dstPath
}
