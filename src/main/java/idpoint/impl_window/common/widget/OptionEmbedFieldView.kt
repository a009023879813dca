/*
 * Builds a tappable sheet row by hand: a background, an optional option icon, a multi-line title
 * and a trailing disclosure indicator. The constructor creates and adds the four children and sets
 * padding from the scene metric's field insets. onMeasure measures only the title, giving it what
 * is left after margins, insets, icon and indicator, then rebuilds the row size and applies a
 * minimum height. onLayout walks the same margin and inset constants in dp to place the indicator
 * on the right and the icon and title from the left, each centred vertically, so both methods'
 * constants must change together.
 */
package idpoint.impl_window.common.widget

import idpoint.impl_window.common.helper.backgroundColor
import android.content.Context
import android.text.TextUtils
import android.util.SizeF
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.disclosureIndicatorImage
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.helper.getOptionImage
import idpoint.impl_window.common.helper.OptionIcon
import idpoint.impl_window.common.widget_sheet.sheetFieldLayoutBoundsInsets

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.inset
import iit.trustx.dp.copy
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.setBitmapImageAndFit
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.max

class OptionEmbedFieldView(context: Context) : ViewGroup(context) {

    /**
     * Fills the padded area but not the margins, drawn beneath the other children.
     */
    private val backgroundView: BackgroundView
    private val imageView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val indicatorView: AppCompatImageView

    var title: String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    /**
     * Setting the same value again returns early, so the image is not loaded twice; null clears
     * the bitmap.
     */
    var option: OptionIcon? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            val bitmap = value?.let {
                context.getOptionImage(it)
            }
            imageView.setImageBitmap(bitmap)
        }

    init {
        backgroundView = BackgroundView(context).apply {
            setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
            color = null
        }

        imageView = AppCompatImageView(context).apply {
            // The context must be a SceneContext, or this cast throws ClassCastException; the same
            // holds for every metric lookup below.
            val size = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
            // The bitmap is fitted to half of the converted 46 or 54 dp, so a NORMAL icon takes
            // half the width of the minimum row height before its 4/3 factor.
            val sizePx = context.dpToPxF(size) / 2
            setBitmapSizeAndFit(SizeF(sizePx, sizePx))
        }

        titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = false
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())

        }

        indicatorView = AppCompatImageView(context).apply {
            setBitmapImageAndFit(context.disclosureIndicatorImage())
        }

        // Children draw in the order added, so the background must be added first to stay behind.
        addView(backgroundView)
        addView(imageView)
        addView(titleView)
        addView(indicatorView)

        isSoundEffectsEnabled = true

        // Left and right padding take the full inset width, while top and bottom take only half
        // the inset height.
        val inset = ((context as SceneContext).metric).sheetFieldLayoutBoundsInsets
        // Use half of the vertical inset
        inset.height /= 2f
        val paddingDp = DPInsets(inset.width, inset.height, inset.width, inset.height)
        setPadding(
            context.dpToPx(paddingDp.left), context.dpToPx(paddingDp.top),
            context.dpToPx(paddingDp.right), context.dpToPx(paddingDp.bottom)
        )
    }

    /**
     * Returning false shows press feedback at once, since this row is not a scrolling container.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Clamped at zero so padding larger than the offered size cannot give a negative area.
        val availableWidth = max(0, viewWidth - (paddingLeft + paddingRight))
        val availableHeight = max(0, viewHeight - (paddingTop + paddingBottom))

        val margin =  when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val marginPx = context.dpToPx(margin)

        // Margins are taken from both sides, e.g. NORMAL removes 24 dp of width and 16 dp of
        // height, converted to pixels.
        var contentWidth = availableWidth - (marginPx.width + marginPx.width)
        var contentHeight = availableHeight - (marginPx.height + marginPx.height)

        // Reserves the indicator plus the gap before it.
        contentWidth -= indicatorView.measuredWidth + marginPx.width

        val inset = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        val insetPx = context.dpToPx(inset)
        contentWidth -= (insetPx.width + insetPx.width)
        contentHeight -= (insetPx.height + insetPx.height)

        // Reserves the icon and its trailing gap, leaving the title only what remains.
        contentWidth -= imageView.measuredWidth + marginPx.width

        val xSpec = makeAtMostMeasureSpec(contentWidth)
        val ySpec = makeAtMostMeasureSpec(contentHeight)
        titleView.measure(xSpec, ySpec)
        // From here the size is rebuilt from real child sizes, so a short title yields a row
        // narrower than the offered width.
        contentWidth = imageView.measuredWidth + marginPx.width + titleView.measuredWidth

        // Height is the taller of icon and title, then raised to at least the indicator height
        // below.
        contentHeight = max(imageView.measuredHeight, titleView.measuredHeight)

        contentWidth += insetPx.width + insetPx.width
        contentHeight += insetPx.height + insetPx.height

        contentWidth += marginPx.width + indicatorView.measuredWidth
        if (contentHeight < indicatorView.measuredHeight) {
            contentHeight = indicatorView.measuredHeight
        }

        contentWidth += marginPx.width + marginPx.width
        contentHeight += marginPx.height + marginPx.height

        // The minimum content height is 46 × 4/3 ≈ 61.3 dp for NORMAL and 54 × 4/3 = 72 dp for
        // WIDE.
        val minHeightDp =  when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        } * (4f / 3f)
        val minHeightPx = context.dpToPx(minHeightDp)
        if (contentHeight < minHeightPx) {
            contentHeight = minHeightPx
        }

        contentWidth += paddingLeft + paddingRight
        contentHeight += paddingTop + paddingBottom

        val newMeasureWidth = fitSizeToMeasureSpec(contentWidth, widthMeasureSpec)
        val newMeasureHeight = fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        setMeasuredDimension(newMeasureWidth, newMeasureHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Layout works in dp from the view's own size, converting padding back from pixels.
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        val paddingDp = DPInsets(
            context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
            context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
        )
        // The background gets the padded bounds before the margin is removed.
        bounds.inset(paddingDp)
        backgroundView.layout(bounds)

        val margin = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        bounds.inset(margin)

        val indicatorSizeDp = DPSize(
            indicatorView.context.pxToDp(indicatorView.measuredWidth),
            indicatorView.context.pxToDp(indicatorView.measuredHeight)
        )
        val indicatorFrame = bounds.copy(indicatorSizeDp)
        // Pushes the indicator to the right edge, e.g. 300 dp bounds and a 20 dp indicator give an
        // offset of 280 dp.
        indicatorFrame.originX += bounds.sizeWidth - indicatorFrame.sizeWidth
        indicatorFrame.originY += (bounds.sizeHeight - indicatorFrame.sizeHeight) / 2f
        indicatorView.layout(indicatorFrame)

        // Shrinks the bounds so the icon and title never reach under the indicator or its gap.
        bounds.sizeWidth -= indicatorFrame.sizeWidth + margin.width

        val inset = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        // Applies the inner inset on all sides, matching the two inset subtractions in onMeasure.
        bounds.inset(inset)

        val imageSizeDp = DPSize(
            imageView.context.pxToDp(imageView.measuredWidth),
            imageView.context.pxToDp(imageView.measuredHeight)
        )
        val imageFrame = bounds.copy(imageSizeDp)
        // The icon stays at the left edge of the inset area and is only centred vertically.
        imageFrame.originY += (bounds.sizeHeight - imageFrame.sizeHeight) / 2f
        imageView.layout(imageFrame)

        // Moves the start past the icon and its gap while narrowing the width by the same amount,
        // keeping the right edge fixed.
        bounds.originX += imageFrame.sizeWidth + margin.width
        bounds.sizeWidth -= imageFrame.sizeWidth + margin.width

        val titleSizeDp = DPSize(
            titleView.context.pxToDp(titleView.measuredWidth),
            titleView.context.pxToDp(titleView.measuredHeight)
        )
        val titleFrame = bounds.copy(titleSizeDp)
        // The title is centred vertically in the remaining bounds, so a one-line title lines up
        // with the icon's centre.
        titleFrame.originY += (bounds.sizeHeight - titleFrame.sizeHeight) / 2f
        titleView.layout(titleFrame)
    }
}
