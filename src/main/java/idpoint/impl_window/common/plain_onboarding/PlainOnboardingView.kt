/*
 * Builds a full onboarding screen with a solid background color, a fixed-size background image and
 * a content view. The content view holds the pages, the current page and the button. Every public
 * property forwards to the content view, so this class holds no page or button state of its own.
 * Measuring gives the content view at most the padded space and wraps its size in padding. Layout
 * centers the content view, then places the background image so its center lands on the picture
 * center that the content view reports for its own bounds.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

open class PlainOnboardingView(context: Context) : FragmentViewGroup(context) {

    /**
     * The image is measured once here at the exact size from plainOnboardingBackgroundSizeF and is
     * never measured again, so onLayout uses this fixed size; CENTER draws the bitmap unscaled.
     */
    private val backgroundView: AppCompatImageView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        val backgroundSize = context.plainOnboardingBackgroundSizeF
        measure(
            View.MeasureSpec.makeMeasureSpec(backgroundSize.width.toInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(backgroundSize.height.toInt(), View.MeasureSpec.EXACTLY)
        )
        setImageBitmap(context.plainOnboardingBackground)
    }

    private val contentView = PlainOnboardingContentView(context)

    init {
        // Lets children, such as the background image that can reach past the content, draw inside
        // the padding area.
        clipToPadding = false
        setBackgroundColor(context.plainOnboardingColor)
        // Added first, so it draws beneath the content view.
        addView(backgroundView)
        addView(contentView)
    }

    var pages: List<PlainOnboardingPage>?
        get() = contentView.pages
        set(v) {
            contentView.pages = v
        }

    var currentPage: Int?
        get() = contentView.currentPage
        set(v) {
            contentView.currentPage = v
        }

    var currentPageDidChangeHandler: (() -> Unit)?
        get() = contentView.currentPageDidChangeHandler
        set(v) {
            contentView.currentPageDidChangeHandler = v
        }

    var buttonTitle: String?
        get() = contentView.buttonTitle
        set(v) {
            contentView.buttonTitle = v
        }

    /**
     * Maps to the content view's handleButtonClick.
     */
    var buttonHandler: (() -> Unit)?
        get() = contentView.handleButtonClick
        set(v) {
            contentView.handleButtonClick = v
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Clamped at zero, so padding wider than the spec never gives a negative size.
        val sw = maxOf(
            View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight),
            0
        )

        val sh = maxOf(
            View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom),
            0
        )

        val w = makeAtMostMeasureSpec(sw)
        val h = makeAtMostMeasureSpec(sh)

        // AT_MOST lets the content view take its own size up to the padded space.
        contentView.measure(w, h)
        val contentViewMeasuredWidth = contentView.measuredWidth
        val contentViewMeasuredHeight = contentView.measuredHeight

        val ww = paddingLeft + contentViewMeasuredWidth + paddingRight
        val wh = paddingTop + contentViewMeasuredHeight + paddingBottom
        val fw = fitSizeToMeasureSpec(ww, widthMeasureSpec)
        val fh = fitSizeToMeasureSpec(wh, heightMeasureSpec)

        setMeasuredDimension(fw, fh)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val availableRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        availableRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val contentViewWidth = context.pxToDp(contentView.measuredWidth)
        val contentViewHeight = context.pxToDp(contentView.measuredHeight)
        // Same centering as the pages view: a 360 dp padded width and a 320 dp content view give a
        // 20 dp offset.
        val contentViewRect = availableRect.copy(DPSize(contentViewWidth, contentViewHeight))

        //center content view in the available rect
        contentViewRect.originX += (availableRect.sizeWidth - contentViewRect.sizeWidth) / 2
        contentViewRect.originY += (availableRect.sizeHeight - contentViewRect.sizeHeight) / 2

        contentView.layout(contentViewRect)

        /**
         * position layout like this:
         * backgroundView center is contentView pictureView center
         */
        val pictureCenterPoint = contentView.getPagePictureCenterFor(
            RectF(
                contentView.left.toFloat(),
                contentView.top.toFloat(),
                contentView.right.toFloat(),
                contentView.bottom.toFloat()
            )
        )
        // Integer halves of the image size: a center x of 200 with a width of 400 gives left 0 and
        // right 400; toInt truncates any fraction.
        val l = pictureCenterPoint.x - backgroundView.measuredWidth / 2
        val t = pictureCenterPoint.y - backgroundView.measuredHeight / 2
        val r = pictureCenterPoint.x + backgroundView.measuredWidth / 2
        val b = pictureCenterPoint.y + backgroundView.measuredHeight / 2
        backgroundView.layout(l.toInt(), t.toInt(), r.toInt(), b.toInt())
    }


    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
