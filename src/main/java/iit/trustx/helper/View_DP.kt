/*
 * Converts a view's pixel geometry to and from dp value types through context.pxToDp and
 * context.dpToPx. Getters read the view's pixel fields (size, parent-relative edges, measured
 * size, minimum size, padding) and convert each to dp. Setters convert dp back to pixels and write
 * them into the view's frame or padding. The center and size setters both change edges directly
 * while keeping the other one: moving keeps the pixel size, and resizing keeps the pixel center.
 */
package iit.trustx.helper

import android.os.Build
import android.view.View
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPPoint
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
val View.bounds: DPRect
    get() {
        // Only a size is passed, so the origin comes from DPRect's defaults.
        val w = context.pxToDp(width)
        val h = context.pxToDp(height)
        return DPRect(sizeWidth = w, sizeHeight = h)
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
var View.center: DPPoint
    get() {
        // The center is in parent coordinates, and integer division truncates before conversion:
        // left 10 and width 5 give 12 px.
        val cx = context.pxToDp(left + (width / 2))
        val cy = context.pxToDp(top + (height / 2))
        return DPPoint(cx, cy)
    }
    set(value) {
        // The current pixel size is kept, so only the position moves. For example, new center 100
        // and width 41 give left 80 and right 121.
        val newCX = context.dpToPx(value.x)
        val newCY = context.dpToPx(value.y)

        val w: Int = width
        val h: Int = height

        // From API 29, setLeftTopRightBottom sets all four edges in one call instead of four
        // separate writes.
        if (Build.VERSION.SDK_INT < 29) {
            left = newCX - (w / 2)
            top = newCY - (h / 2)
            right = newCX - (w / 2) + w
            bottom = newCY - (h / 2) + h
        } else {
            setLeftTopRightBottom(
                newCX - (w / 2),
                newCY - (h / 2),
                newCX - (w / 2) + w,
                newCY - (h / 2) + h
            )
        }
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
fun View.layout(frame: DPRect) =
    layout(
        context.dpToPx(frame.originX),
        context.dpToPx(frame.originY),
        context.dpToPx(frame.originX + frame.sizeWidth),
        context.dpToPx(frame.originY + frame.sizeHeight)
    )

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
val View.measuredSize: DPSize
    get() {
        val w = context.pxToDp(measuredWidth)
        val h = context.pxToDp(measuredHeight)

        return DPSize(w, h)
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
val View.minimumDPHeight: Float
    get() {
        return context.pxToDp(minimumHeight)
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
val View.minimumDPWidth: Float
    get() {
        return context.pxToDp(minimumWidth)
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
var View.padding: DPInsets
    get() {
        val l = context.pxToDp(paddingLeft)
        val t = context.pxToDp(paddingTop)
        val r = context.pxToDp(paddingRight)
        val b = context.pxToDp(paddingBottom)

        return DPInsets(l, t, r, b)
    }
    set(value) {
        setPadding(
            context.dpToPx(value.left),
            context.dpToPx(value.top),
            context.dpToPx(value.right),
            context.dpToPx(value.bottom)
        )
    }

/**
 * A density-independent pixels (dp) [View] helper (iOS-like)
 */
var View.size: DPSize
    get() {
        val w = context.pxToDp(width)
        val h = context.pxToDp(height)

        return DPSize(w, h)
    }
    set(value) {
        val newW = context.dpToPx(value.width)
        val newH = context.dpToPx(value.height)

        // The center is read in pixels before any edge changes, so the view grows or shrinks
        // around it. For example, left 0 and width 100 give cx 50, and a new width of 40 gives
        // left 30 and right 70.
        val cx = left + (width / 2)
        val cy = top + (height / 2)

        left = cx - (newW / 2)
        right = cx - (newW / 2) + newW

        top = cy - (newH / 2)
        bottom = cy - (newH / 2) + newH
    }
