/*
 * Shows a waiting step as a centered title and info text, with an app logo above them when there
 * is room. Padding, gaps and logo size all follow the scene's Metric, read by casting the context
 * to SceneContext, so the view must be created with such a context. onMeasure decides whether the
 * logo is visible, and onLayout reads that decision, so positions depend on the latest measure
 * pass. Links tapped in the info text go to the deeplink handling of the application's
 * PresentationContextHost.
 */
package idpoint.impl_window.window.blank.stepview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.setAppLogoImage
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHypertext
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

class BlankWaitingStepView(context: Context) : FragmentViewGroup(context) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the subviews below
     * exist. The padding values are in dp and are converted to px here.
     */
    init {

        // Set padding.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPInsets(16f, 14f, 16f, 14f)
            Metric.WIDE -> DPInsets(22f, 20f, 22f, 20f)
        }
        setPadding(
            context.dpToPx(padding.left),
            context.dpToPx(padding.top),
            context.dpToPx(padding.right),
            context.dpToPx(padding.bottom)
        )
    }

    private val logoView = AppCompatImageView(context).also {
        // Set logo.
        it.setAppLogoImage()
    }

    private val titleView = AppCompatTextView(context).apply {
        this.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        this.ellipsize = TextUtils.TruncateAt.END
        this.setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        this.setTextColor(context.textColor())
    }

    private val infoView = AppCompatTextView(context).apply {
        this.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        this.ellipsize = TextUtils.TruncateAt.END
        this.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        this.setTextColor(context.textColor(TextColor.SLAVE))
        this.setLinkTextColor(context.statusColor())
    }

    /**
     * This block must stay after the subview properties, because they would still be null if it
     * ran earlier.
     */
    init {

        // Add subviews.
        addView(logoView)
        addView(titleView)
        addView(infoView)
        // A clickable view consumes touches, so taps do not fall through to views behind this
        // step.
        isClickable = true
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var info: CharSequence?
        get() = infoView.text
        set(value) {
            // The link handler looks up the application-wide presentation context only when a link
            // is tapped, so the cast throws at that moment if the application object does not
            // implement PresentationContextHost.
            infoView.setHypertext(value) {

                // Get presentation context from the application.
                val hostService = context.applicationContext as PresentationContextHost
                val presentationContext = hostService.presentationContext

                // Handle.
                presentationContext.kit.deeplinkHandling(it)
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Measure available size.
        val measuredWidth = max(View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight), 0)
        val measuredHeight = max(View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)
        // This is half of the free height: the logo band takes the upper half and the text starts
        // in the lower half.
        val halfHeight = measuredHeight / 2

        // Measure space.
        val space = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )

        // Measure logo view.
        val logoMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 320f
                    Metric.WIDE -> 370f
                } / 2.5f
            ),
            View.MeasureSpec.EXACTLY
        )
        // The logo is an exact square of 320 / 2.5 = 128 dp on NORMAL or 370 / 2.5 = 148 dp on
        // WIDE, whatever space is free.
        logoView.measure(logoMeasureSpec, logoMeasureSpec)
        // The logo band includes two vertical gaps, matching the distance onLayout leaves between
        // the logo and the title.
        val logoHeight = logoView.measuredHeight + space.height * 2

        // Measure title view.
        titleView.measure(
            View.MeasureSpec.makeMeasureSpec(
                measuredWidth,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                measuredHeight,
                View.MeasureSpec.AT_MOST
            )
        )

        // Measure info view with the height left below the title.
        val infoHeight = if (titleView.measuredHeight > 0) {
            // A non-empty title leaves the info view the remaining height minus one gap, clamped
            // at zero. An empty title leaves it the full free height.
            max(measuredHeight - (titleView.measuredHeight + space.height), 0)
        } else {
            measuredHeight
        }
        infoView.measure(
            View.MeasureSpec.makeMeasureSpec(
                measuredWidth,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                infoHeight,
                View.MeasureSpec.AT_MOST
            )
        )

        // Measure content size.
        var contentWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        var contentHeight = titleView.measuredHeight + infoView.measuredHeight
        // The gap counts only when both texts have height, the same check onLayout makes before
        // adding the gap.
        if (titleView.measuredHeight > 0 && infoView.measuredHeight > 0) {
            contentHeight += space.height
        }

        // Show logo only if both it and the content fit into half of the height.
        if (contentHeight <= halfHeight && logoHeight <= halfHeight) {
            // Example on NORMAL at density 2 with 600 px free height, so half is 300: title 60 +
            // info 100 + gap 28 = 188 fits. The logo band is 256 + 56 = 312, which does not fit,
            // so the logo is hidden.
            logoView.visibility = View.VISIBLE
            if (contentWidth < logoView.measuredWidth)
                contentWidth = logoView.measuredWidth
            // Doubling keeps the content symmetric about the middle, with the logo band above it
            // and the text below it.
            contentHeight = max(contentHeight, logoHeight) * 2
        } else {
            logoView.visibility = View.GONE
        }

        // Set measured size.
        setMeasuredDimension(
            fitSizeToMeasureSpec((paddingLeft + contentWidth + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((paddingTop + contentHeight + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Set frame.
        val frame = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        // Layout works in dp, so the view size and padding are converted with pxToDp before the
        // frames are built.
        frame.inset(DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        ))

        // This is the same vertical gap as in onMeasure, but here it stays in dp to match the
        // frames.
        val space = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }.height

        // Layout title view.
        val titleFrame = frame.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        ).also {
            // Center horizontally.
            it.originX = it.originX +
                    ((frame.sizeWidth - it.sizeWidth).toFloat() / 2)
        }

        // Layout info view.
        val infoFrame = frame.copy(
            DPSize(
                infoView.context.pxToDp(infoView.measuredWidth),
                infoView.context.pxToDp(infoView.measuredHeight)
            )
        ).also {
            // Center horizontally.
            it.originX = it.originX + (frame.sizeWidth - it.sizeWidth).toFloat() / 2
        }

        // Total height of title and info.
        var title2contentSpace = titleFrame.sizeHeight + infoFrame.sizeHeight
        if (titleFrame.sizeHeight > 0f && infoFrame.sizeHeight > 0f) {
            title2contentSpace = title2contentSpace + space
        }

        // Without logo the content is centered vertically, otherwise it starts at the middle.
        var originY = frame.sizeHeight / 2
        // With the logo hidden, the text block is moved up by half its height so that it is
        // centered vertically.
        if (logoView.visibility != View.VISIBLE) {
            originY = originY - title2contentSpace / 2
        }
        titleFrame.originY = titleFrame.originY + originY
        titleView.layout(titleFrame)

        // Place info below the title.
        if (titleFrame.sizeHeight > 0f) {
            // Without a title, the info view takes the title's start position and no gap is added.
            originY = originY + (titleFrame.sizeHeight + space)
        }
        infoFrame.originY = infoFrame.originY + originY
        infoView.layout(infoFrame)

        // Layout logo view.
        val logoFrame = frame.copy(
            DPSize(
                logoView.context.pxToDp(logoView.measuredWidth),
                logoView.context.pxToDp(logoView.measuredHeight)
            )
        ).also {
            // Center horizontally and place above the title.
            it.originX = it.originX + (frame.sizeWidth - it.sizeWidth).toFloat() / 2
            // The logo's bottom edge sits two gaps above the title, inside the upper-half band
            // reserved during measuring.
            it.originY =
                titleFrame.originY - (space * 2 + it.sizeHeight)
        }
        logoView.layout(logoFrame)
    }

    /**
     * This is not a scrolling container, so children show their pressed state at once instead of
     * after the tap delay.
     */
    override fun shouldDelayChildPressedState() = false
}
