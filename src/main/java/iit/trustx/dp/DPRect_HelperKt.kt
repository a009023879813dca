/*
 * Geometry helpers for DPRect: edge and center getters, origin, size and center views built from
 * and written back to the four fields, centered resizing, in-place insetting and offsetting, and
 * hit tests. The origin, size and center getters return fresh DPPoint or DPSize objects, so
 * changing the returned object leaves the rect unchanged; assign the property to write back.
 * Insetting and offsetting mutate the receiver, while the copy overloads return new rects.
 */
@file:JvmName ( "DPRect_HelperKt" )

package iit.trustx.dp

val DPRect.minX get ( ) : Float = originX

val DPRect.minY get ( ) : Float = originY

val DPRect.midX get ( ) : Float = originX + sizeWidth / 2

val DPRect.midY get ( ) : Float = originY + sizeHeight / 2

val DPRect.maxX get ( ) : Float = originX + sizeWidth

val DPRect.maxY get ( ) : Float = originY + sizeHeight

fun DPRect ( origin : DPPoint = DPPoint ( ) , size : DPSize = DPSize ( ) ) : DPRect =
	DPRect ( origin.x , origin.y , size.width , size.height )

var DPRect.origin : DPPoint
	get ( ) = DPPoint ( originX , originY )
	set ( value ) {
		originX = value.x
		originY = value.y
	}

var DPRect.size : DPSize
	get ( ) = DPSize ( sizeWidth , sizeHeight )
	set ( value ) {
		sizeWidth = value.width
		sizeHeight = value.height
	}

var DPRect.center : DPPoint
	get ( ) = DPPoint ( originX + sizeWidth / 2 , originY + sizeHeight / 2 )
	set ( value ) {
		// Size is kept, so width 10 with center x 50 gives originX 45.
		this.originX = value.x - this.sizeWidth / 2
		this.originY = value.y - this.sizeHeight / 2
	}

// Resizes horizontally while keeping the horizontal center in place
fun DPRect.setWidth ( value : Float ) {
	// For example, originX 0 and width 10 set to 6 moves originX to 2, and the center stays at 5.
	originX += ( sizeWidth - value ) / 2
	sizeWidth = value
}

// Resizes vertically while keeping the vertical center in place
fun DPRect.setHeight ( value : Float ) {
	originY += ( sizeHeight - value ) / 2
	sizeHeight = value
}

fun DPRect.copy ( origin : DPPoint ) : DPRect =
	copy ( ).apply { originX = origin.x ; originY = origin.y }

fun DPRect.copy ( size : DPSize ) : DPRect =
	copy ( ).apply { sizeWidth = size.width ; sizeHeight = size.height }

/**
 * Edges are inclusive, so a point on the border counts as inside.
 */
fun DPRect.contains ( point : DPPoint ) =
	point.x >= originX && point.x <= originX + sizeWidth && point.y >= originY && point.y <= originY + sizeHeight

fun DPRect.inset ( insets : DPInsets ) {
	originX += insets.left
	originY += insets.top
	sizeWidth -= insets.left + insets.right
	sizeHeight -= insets.top + insets.bottom
}

fun DPRect.inset ( size : DPSize ) {
	originX += size.width
	originY += size.height
	sizeWidth -= size.width + size.width
	sizeHeight -= size.height + size.height
}

fun DPRect.inset ( dx : Float , dy : Float ) {
	originX += dx
	originY += dy
	sizeWidth -= dx + dx
	sizeHeight -= dy + dy
}

/**
 * Comparisons are strict, so rects that only share an edge do not intersect.
 */
fun DPRect.intersects ( rect : DPRect ) : Boolean =
	originX + sizeWidth > rect.originX &&
			originX < rect.originX + rect.sizeWidth &&
			originY + sizeHeight > rect.originY &&
			originY < rect.originY + rect.sizeHeight


fun DPRect.offset ( size : DPSize ) {
	originX += size.width
	originY += size.height
}
