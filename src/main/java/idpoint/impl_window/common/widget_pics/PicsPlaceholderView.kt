/*
 * Shows the documentPlaceholder bitmap stretched to the view's measured size. onMeasure asks for
 * the bitmap's pixel size fitted to the parent's specs, and onDraw scales the whole bitmap into
 * that area.
 */
package idpoint.impl_window.common.widget_pics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import idpoint.impl_window.common.helper.documentPlaceholder
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

internal class PicsPlaceholderView(context: Context)
    : View(context) {
    private val picture: Bitmap
    private val paint: Paint

    init {
        // Fetched once at construction; onMeasure and onDraw both use this bitmap.
        picture = context.documentPlaceholder
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                fitSizeToMeasureSpec(picture.width, widthMeasureSpec),
                fitSizeToMeasureSpec(picture.height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dst = Rect(0, 0, width, height)
        // The destination rect is sized from the measured dimensions instead of the laid-out width
        // and height.
        dst.setWidth(measuredWidth)
        dst.setHeight(measuredHeight)
        // A null source rect draws the full bitmap, scaled to fill dst.
        canvas.drawBitmap(picture, null, dst, paint)
    }
}
