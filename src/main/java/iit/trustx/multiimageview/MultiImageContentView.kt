/*
 * Stacks one child view per image of a MultiImageSource vertically, centred horizontally, and
 * reports which images fall inside a given rectangle. Setting multiImageSource removes the
 * attached children and builds a fresh ImageSourceView per index, but it adds none of them as
 * children. Callers attach or detach those views one at a time through attachImage. Measuring sums
 * the children's existing measured heights, with imageSpacing between them, and layout places the
 * children top to bottom in dp. requestLayout is suppressed while attachImage runs, so attaching
 * or detaching does not by itself schedule a layout pass.
 */
package iit.trustx.multiimageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.ViewGroup
import iit.trustlib.helper.deltaCompare
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

class MultiImageContentView(context: Context) : ViewGroup(context) {

    /**
     * True only during attachImage; requestLayout checks it to drop the layout request that
     * addView and removeView would otherwise make.
     */
    private var inAttachDetachImageView = false

    var multiImageSource: MultiImageSource? = null
        set(multiImageSource) {
            // Only views that are currently attached are removed; the old list is then replaced,
            // so views that were never attached are simply dropped.
            imageViews.forEach {
                it.takeIf { it.parent != null }?.let { removeView(it) }
            }
            field = multiImageSource
            // A null source yields an empty list. New views copy the current placeholder and
            // invalid pictures, and later setter calls reach them through imageViews.
            imageViews = (0 ..< (multiImageSource?.imageCount ?: 0)).map { index ->
                ImageSourceView(context).also {
                    it.placeholderPicture = placeholderPicture
                    it.invalidPicture = invalidPicture
                    it.imageSource = this.multiImageSource?.imageAt(index)
                }
            }
            requestLayout()
        }

    private var imageViews: List<ImageSourceView> = listOf()

    /**
     * In dp: onMeasure converts it to px, while onLayout adds it directly because positions there
     * are in dp. Assigning the current value returns early without a layout request.
     */
    var imageSpacing = 0f
        set(imageSpacing) {
            if (imageSpacing == field) {
                return
            }
            field = imageSpacing
            requestLayout()
        }

    var placeholderPicture: Bitmap? = null
        set(placeholderPicture) {
            field = placeholderPicture
            imageViews.forEach { it.placeholderPicture = placeholderPicture }
        }

    var invalidPicture: Bitmap? = null
        set(invalidPicture) {
            field = invalidPicture
            imageViews.forEach { it.invalidPicture = invalidPicture }
        }

    /**
     * Reads the children's current measured sizes without measuring them here, and only children
     * with a positive measured height count. Example: heights 100, 0 and 200 px with 8 dp spacing
     * at density 2 give 100 + 16 + 200 = 316 px, and the width is that of the widest such child.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val imageSpacing = context.dpToPxF(imageSpacing)
        var maxImageWidth = 0f
        var totalHeight = 0f
        imageViews.forEach { imageView ->
            if (imageView.measuredHeight > 0) {
                if (maxImageWidth < imageView.measuredWidth) {
                    maxImageWidth = imageView.measuredWidth.toFloat()
                }
                if (totalHeight > 0f) {
                    totalHeight += imageSpacing
                }
                totalHeight += imageView.measuredHeight.toFloat()
            }
        }
        // Math.nextUp nudges each float sum upward before truncation to Int, and the result then
        // goes through fitSizeToMeasureSpec with the matching spec.
        setMeasuredDimension(
            fitSizeToMeasureSpec(Math.nextUp(maxImageWidth).toInt(), widthMeasureSpec),
            fitSizeToMeasureSpec(Math.nextUp(totalHeight).toInt(), heightMeasureSpec)
        )
    }

    /**
     * Positions are computed in dp. Only a view with a positive measured height advances originY,
     * by its height plus imageSpacing.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var originY = 0f
        val contentRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        imageViews.forEach { imageView ->
            val viewRect = contentRect.copy(size = DPSize(
                width = imageView.context.pxToDp(imageView.measuredWidth),
                height = imageView.context.pxToDp(imageView.measuredHeight)
            ))
            // Centres each child horizontally; e.g. a 100 dp wide content area and an 80 dp child
            // give originX 10 dp.
            viewRect.originX += (contentRect.sizeWidth - viewRect.sizeWidth) / 2
            viewRect.originY += originY
            imageView.layout(viewRect)
            if (imageView.measuredHeight > 0) {
                originY += viewRect.sizeHeight + imageSpacing
            }
        }
    }

    override fun requestLayout() {
        if (inAttachDetachImageView) {
            return
        }
        super.requestLayout()
    }

    /**
     * Returns the child's current frame in this view's px coordinates. The index must lie within
     * imageViews, or the list access throws.
     */
    fun getImageRectAt(index: Int): RectF {
        val imageView = imageViews[index]
        return RectF(imageView.left.toFloat(), imageView.top.toFloat(), imageView.right.toFloat(), imageView.bottom.toFloat())
    }

    /**
     * Returns the range from the first to the last index counted as visible in rect, given in this
     * view's px coordinates, or null when no image qualifies.
     */
    fun getVisibleImagesIn(rect: RectF): IntRange? {
        // The tolerance for comparisons is half the display density in px, i.e. half a dp.
        val deltaOfFloatNumbers = resources.displayMetrics.density / 2
        var start: Int? = null
        var end: Int? = null
        for (index in imageViews.indices) {
            val imageView = imageViews[index]
            val imageTop = imageView.top.toFloat()
            val imageBottom = imageView.bottom.toFloat()
            // Skips an image whose bottom deltaCompare puts before rect.top.
            if (deltaCompare(imageBottom, rect.top, deltaOfFloatNumbers) < 0) {
                continue
            }
            // Images are stacked vertically, so nothing further down can be visible
            if (deltaCompare(rect.bottom, imageTop, deltaOfFloatNumbers) < 0) {
                break
            }
            // Also skips an image for which deltaCompare puts rect.top after its top and
            // rect.bottom after its bottom.
            if (deltaCompare(rect.top, imageTop, deltaOfFloatNumbers) > 0 && deltaCompare(rect.bottom, imageBottom, deltaOfFloatNumbers) > 0) {
                continue
            }
            // The first qualifying image sets both ends. A later one moves end only if its bottom
            // is within rect.bottom by a plain integer comparison without the tolerance, so an
            // image reaching past rect.bottom leaves end unchanged.
            if (start == null) {
                end = index
                start = end
            } else if (imageView.bottom <= rect.bottom) {
                end = index
            }
        }
        return if (start != null && end != null) {
            IntRange(start, end)
        } else {
            null
        }
    }

    /**
     * Adds the image's view as a child, or removes it when detach is true, and skips either step
     * if the view is already in that state. The flag around it keeps requestLayout quiet, so the
     * caller decides when to lay out.
     */
    fun attachImage(imageIndex: Int, detach: Boolean = false) {
        val imageView = imageViews[imageIndex]
        inAttachDetachImageView = true
        if (detach) {
            imageView.takeIf { it.parent != null }?.let { removeView(it) }
        } else {
            if (imageView.parent == null) {
                addView(imageView)
            }
        }
        inAttachDetachImageView = false
    }

}
