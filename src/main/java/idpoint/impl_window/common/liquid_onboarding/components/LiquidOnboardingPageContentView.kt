/*
 * A ViewGroup that stacks a picture, title, dots row and button in a vertically centered column,
 * each child centered horizontally. Its properties forward straight to the matching child.
 * onMeasure hands out the height budget from the bottom up (button, dots, title) and then hides
 * the picture if what remains cannot hold it. onLayout repeats the same stacking in dp units. A
 * click on the button calls buttonHandler.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingPicture
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

class LiquidOnboardingPageContentView(context: Context) : ViewGroup(context) {
    /**
     * The setter fans out to all four children, but the getter reads only the button, so the
     * children agree only when they are changed through this property.
     */
    var isColored: Boolean
        get() = button.isColored
        set(value) {
            pictureView.isColored = value
            titleView.isColored = value
            dots.isColored = value
            button.isColored = value
        }

    var picture: LiquidOnboardingPicture?
        get() = pictureView.picture
        set(value) {
            pictureView.picture = value
        }

    var title: String?
        get() = titleView.title
        set(value) {
            titleView.title = value
        }

    var numberOfDots: Int
        get() = dots.numberOfDots
        set(value) {
            dots.numberOfDots = value
        }

    var selectedDot: Int?
        get() = dots.selectedDot
        set(value) {
            dots.selectedDot = value
        }

    var buttonTitle: String?
        get() = button.title
        set(value) {
            button.title = value
        }

    private val pictureView: LiquidOnboardingPictureView
    private val titleView: LiquidOnboardingTitleView
    private val dots: LiquidOnboardingDotsView
    private val button: LiquidOnboardingButton

    init {
        pictureView = LiquidOnboardingPictureView(context)
        titleView = LiquidOnboardingTitleView(context)
        dots = LiquidOnboardingDotsView(context)
        button = LiquidOnboardingButton(context)

        addView(pictureView)
        addView(titleView)
        addView(dots)
        addView(button)

        // The handler is read at click time, so it can be assigned after construction; while it is
        // null a click does nothing.
        button.setOnClickListener {
            buttonHandler?.invoke()
        }
    }

    var buttonHandler: (() -> Unit)? = null

    /**
     * Returning false shows a child's pressed state at once rather than after the tap delay used
     * inside scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)

        val maxWidth = context.liquidOnboardingContentWidth
        // A zero size, which is typical of UNSPECIFIED, or one wider than the content width falls
        // back to that width. For example, 1200 against a 600 maximum gives 600.
        val w: Int = if (widthSize in 1..maxWidth) {
            widthSize
        } else {
            maxWidth
        }
        val insets = context.liquidOnboardingContentInsets
        val availableWidth = w - insets.width * 2
        var availableHeight = heightSize - insets.height * 2

        // The picture is measured against the full height, but its height only feeds the
        // visibility test below and is not subtracted from the budget.
        pictureView.measure(
            makeAtMostMeasureSpec(availableWidth),
            makeAtMostMeasureSpec(availableHeight)
        )

        button.measure(
            makeAtMostMeasureSpec(availableWidth),
            makeAtMostMeasureSpec(availableHeight)
        )

        // Each later child gets what remains after the children below it plus one vertical gap.
        availableHeight -= button.measuredHeight + insets.height
        dots.measure(
            makeAtMostMeasureSpec(availableWidth),
            makeAtMostMeasureSpec(availableHeight)
        )

        availableHeight -= dots.measuredHeight + insets.height
        titleView.measure(
            makeAtMostMeasureSpec(availableWidth),
            makeAtMostMeasureSpec(availableHeight)
        )

        // Hide the picture when the remaining height cannot fit it.
        availableHeight -= titleView.measuredHeight
        // The picture needs its height plus a gap above and below. For example, 300 left, a 280
        // picture and 16 gaps need 312, so it becomes INVISIBLE. INVISIBLE still lays it out,
        // whereas GONE would not.
        if (availableHeight < pictureView.measuredHeight + insets.height * 2) {
            pictureView.visibility = View.INVISIBLE
        } else {
            pictureView.visibility = View.VISIBLE
        }

        // Width is the widest child counted; height sums children and gaps in the same order that
        // onLayout stacks them.
        var width = max(button.measuredWidth, dots.measuredWidth)
        var height = button.measuredHeight + insets.height + dots.measuredHeight
        if (width < titleView.measuredWidth) {
            width = titleView.measuredWidth
        }
        height += titleView.measuredHeight + insets.height

        if (pictureView.visibility != View.INVISIBLE) {
            if (width < pictureView.measuredWidth) {
                width = pictureView.measuredWidth
            }
            height += pictureView.measuredHeight + insets.height * 2
        }

        width += insets.width * 2
        height += insets.height * 2

        width += paddingLeft + paddingRight
        height += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp. The px size becomes a dp rect, which is then reduced by the padding
        // and the metric's content insets.
        val frame = DPRect(
            0f, 0f,
            context.pxToDp(width),
            context.pxToDp(height)
        )
        frame.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        val insets = (context as SceneContext).metric.liquidOnboardingContentInsets
        frame.inset(insets)
        // Each child frame starts at the content frame's origin with its measured size in dp; the
        // origins are shifted below.
        val pictureFrame = frame.copy(
            size = DPSize(
                context.pxToDp(pictureView.measuredWidth),
                context.pxToDp(pictureView.measuredHeight)
            )
        )
        val titleFrame = frame.copy(
            size = DPSize(
                context.pxToDp(titleView.measuredWidth),
                context.pxToDp(titleView.measuredHeight)
            )
        )
        val dotsFrame = frame.copy(
            size = DPSize(
                context.pxToDp(dots.measuredWidth),
                context.pxToDp(dots.measuredHeight)
            )
        )
        val buttonFrame = frame.copy(
            size = DPSize(
                context.pxToDp(button.measuredWidth),
                context.pxToDp(button.measuredHeight)
            )
        )

        // Center the content block vertically; a hidden picture keeps no space.
        val verticalGap = titleFrame.sizeHeight + insets.height + dotsFrame.sizeHeight + insets.height + buttonFrame.sizeHeight
        // leftSpace is the spare height around the title, dots and button block, which leaves out
        // the picture.
        val leftSpace = frame.sizeHeight - verticalGap

        // With frame 600, block 300 and picture slot 200, top starts at 150. A visible picture
        // moves it to 50, centering picture and block together, and the title lands at 250. A
        // hidden one moves it to -50, so the title stays at 150.
        var top = leftSpace / 2.0f
        if (pictureView.visibility == View.INVISIBLE) {
            top -= pictureFrame.sizeHeight + insets.height * 2
        } else {
            top -= (pictureFrame.sizeHeight + insets.height * 2) / 2
        }

        // Every child is centered horizontally by offsetting half the width difference.
        pictureFrame.originX += (frame.sizeWidth - pictureFrame.sizeWidth) / 2.0f
        pictureFrame.originY += top

        pictureView.layout(pictureFrame)

        // Both picture gaps fall between the picture and the title; no gap sits above the picture.
        top += pictureFrame.sizeHeight + insets.height * 2

        titleFrame.originX += (frame.sizeWidth - titleFrame.sizeWidth) / 2.0f
        titleFrame.originY += top

        titleView.layout(titleFrame)

        // The title and dots, and the dots and button, are separated by one gap each, matching the
        // measure pass.
        top += titleFrame.sizeHeight + insets.height

        // The dots are centred horizontally within the content frame.
        dotsFrame.originX += (frame.sizeWidth - dotsFrame.sizeWidth) / 2.0f
        dotsFrame.originY += top

        dots.layout(dotsFrame)

        top += dotsFrame.sizeHeight + insets.height

        buttonFrame.originX += (frame.sizeWidth - buttonFrame.sizeWidth) / 2.0f
        buttonFrame.originY += top

        button.layout(buttonFrame)
    }
}
