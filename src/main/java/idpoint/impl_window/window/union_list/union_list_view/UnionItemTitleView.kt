/*
 * Shows a title in one of two ways: as a single line in titleWithArrowView when that fits, or as
 * titleView with up to three ellipsized lines plus a separate arrow image at the right edge.
 * setTitle feeds both text views and requests a new layout. onMeasure then measures the
 * single-line variant at its natural width and toggles visibility to choose which variant shows.
 * Hidden views are INVISIBLE rather than GONE, so onLayout still places all three children: the
 * text views at the left edge and the arrow at the right, all vertically centered.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.helper.disclosureIndicatorImage

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapImageAndFit

class UnionItemTitleView(context: Context) : ViewGroup(context) {
    private val titleView: AppCompatTextView
    private val titleWithArrowView: AppCompatTextView
    private val arrowView: AppCompatImageView
    init {
        titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(context.unionTitleTextAppearance)
            setTextColor(context.unionTitleColor)
            maxLines = 3
        }

        titleWithArrowView = AppCompatTextView(context).apply {
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(context.unionTitleTextAppearance)
            setTextColor(context.unionTitleColor)
            isSingleLine = true
        }
        arrowView = AppCompatImageView(context).apply {
            this.setBitmapImageAndFit(context.disclosureIndicatorImage())
        }
        addView(titleView)
        addView(titleWithArrowView)
        addView(arrowView)
        // It starts hidden, and onMeasure decides its visibility again on every pass.
        titleWithArrowView.visibility = View.INVISIBLE
    }

    /**
     * This reads from titleView, which always receives the raw value passed to setTitle.
     */
    fun getTitle(): String? = titleView.text?.toString()
    fun setTitle(value: String?) {
        titleView.text = value
        // A null or empty title leaves the single-line variant with null text, and
        // buildUnionTitleString is not called.
        titleWithArrowView.text = value?.
                takeIf { it.isNotEmpty() }
                ?.let { context.buildUnionTitleString(it) }
        // The visible variant depends on the text width, so a new title must trigger a fresh
        // measure.
        requestLayout()
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = widthSize - (paddingLeft + paddingRight)
        val contentHeight = heightSize - (paddingTop + paddingBottom)
        // Unbounded width: check whether the single-line title with arrow fits
        titleWithArrowView.measure(
            0,
            makeAtMostMeasureSpec(
                contentHeight
            )
        )
        // A spec of 0 means UNSPECIFIED mode, so measuredWidth is the natural single-line width;
        // for example, 180 px against 200 px of content width picks the single-line variant, while
        // 240 px falls back to the multi-line title plus the arrow.
        val visibilityDefault = (titleWithArrowView.measuredWidth <= contentWidth)
        titleView.visibility = if (visibilityDefault) View.INVISIBLE else View.VISIBLE
        arrowView.visibility = if (visibilityDefault) View.INVISIBLE else View.VISIBLE
        titleWithArrowView.visibility = if (visibilityDefault) View.VISIBLE else View.INVISIBLE

        // titleView is measured in both cases, and its width limit leaves room for the arrow on
        // the right.
        titleView.measure(
            makeAtMostMeasureSpec(
                contentWidth - arrowView.measuredWidth
            ),
            makeAtMostMeasureSpec(
                contentHeight
            )
        )

        val width: Int
        val height: Int
        // This branch follows the visibility chosen above; in the fallback, the height is the
        // taller of the title and the arrow so both fit.
        if (titleWithArrowView.visibility == View.INVISIBLE) {
            width = titleView.measuredWidth + arrowView.measuredWidth
            height = titleView.measuredHeight.coerceAtLeast(arrowView.measuredHeight)
        } else {
            width = titleWithArrowView.measuredWidth
            height = titleWithArrowView.measuredHeight
        }

        
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // The block starts from the view's own measured-and-laid-out size in dp and is then
        // reduced by the padding.
        val block: DPRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )
        block.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop), right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        titleWithArrowView.layout(block.copy(DPSize(
                width = titleWithArrowView.context.pxToDp(titleWithArrowView.measuredWidth),
                height = titleWithArrowView.context.pxToDp(titleWithArrowView.measuredHeight)
        )).apply {
            // There is no horizontal offset, so the single-line variant starts at the left padding
            // edge and is only centered vertically.
            originY += (block.sizeHeight - this.sizeHeight) / 2
        })

        arrowView.layout(block.copy(DPSize(
                width = arrowView.context.pxToDp(arrowView.measuredWidth),
                height =  arrowView.context.pxToDp(arrowView.measuredHeight)
        )).apply {
            // The full horizontal offset pins the arrow to the right edge: with a 200 dp block and
            // a 24 dp arrow, originX moves by 176 dp.
            originX += (block.sizeWidth - this.sizeWidth)
            originY += (block.sizeHeight - this.sizeHeight) / 2
        })

        titleView.layout(block.copy(DPSize(
                width = titleView.context.pxToDp(titleView.measuredWidth),
                height =  titleView.context.pxToDp(titleView.measuredHeight)
        )).apply {
            // titleView shares the left-aligned position of titleWithArrowView; only one of the
            // two is visible at a time.
            originY += (block.sizeHeight - this.sizeHeight) / 2
        })
    }
}
