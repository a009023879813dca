/*
 * Shows a ready indicator centered above an optional line of info text, and hides the text when
 * the two will not fit together vertically. onMeasure sizes both children in pixels and uses
 * padding that depends on the scene metric. onLayout rebuilds the same padding in dp and centers
 * the indicator and text as one stack. playReadyAnimation replays the indicator's ready transition
 * and stores up to two finish callbacks, which run from timers only while the view is attached.
 * Detaching cancels the timers and runs any pending callbacks at once.
 */
package idpoint.impl_window.common.view.ready

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.ReadyIndicatorView
import idpoint.impl_window.common.widget.setupPocketAppearance

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.async
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.max

class ReadyPocketView(context: Context) : ViewGroup(context) {
    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /**
     * Returning false shows a child's pressed state immediately instead of after a tap delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (fixedWidth, fixedHeight) = MeasureSpec.getSize(widthMeasureSpec) to MeasureSpec.getSize(heightMeasureSpec)
        val (availableWidth, availableHeight) =
            max(0, fixedWidth - (paddingLeft + paddingRight)) to max(0, fixedHeight - (paddingTop + paddingBottom))

        // Padding is 16x14 dp on the normal metric and 22x20 dp on the wide one, converted to px
        // and applied on each side.
        val padding = (context as SceneContext).metric.fold(
            normal = { DPSize(16f, 14f) },
            wide = { DPSize(22f, 20f) },
        ).let(context::dpToPx)

        // Only the height is used: it is the vertical gap between the indicator and the text.
        val infoPadding = (context as SceneContext).metric.fold(
            normal = { DPSize(16f, 14f) },
            wide = { DPSize(22f, 20f) },
        ).let(context::dpToPx)

        // For example, 300 px of available width minus a 40 px padding on each side leaves 220 px
        // for the children.
        val innerAvailableWidth = availableWidth - (padding.width + padding.width)
        val innerAvailableHeight = availableHeight - (padding.height + padding.height)
        val innerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(innerAvailableWidth, MeasureSpec.AT_MOST)
        val innerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(innerAvailableHeight, MeasureSpec.AT_MOST)

        indicatorView.measure(innerWidthMeasureSpec, innerHeightMeasureSpec)
        infoView.measure(innerWidthMeasureSpec, innerHeightMeasureSpec)

        // The info text is hidden when it does not fit below the indicator
        val indicatorAndPaddingHeight = indicatorView.measuredHeight + infoPadding.height + infoView.measuredHeight
        // For example, with 150 px inner height, a 100 px indicator, a 35 px gap and 20 px of
        // text, the stack needs 155 px, so the text is hidden. INVISIBLE keeps the text in the
        // hierarchy, so onLayout still places it.
        val needInfoHidden = innerAvailableHeight < indicatorAndPaddingHeight
        infoView.visibility = if (needInfoHidden) View.INVISIBLE else View.VISIBLE

        // This starts as the content size only; the metric padding and then the view padding are
        // added below.
        var (totalWidth, totalHeight) =
            indicatorView.measuredWidth to indicatorView.measuredHeight
        if (infoView.visibility != View.INVISIBLE) {
            totalWidth = max(totalWidth, infoView.measuredWidth)
            totalHeight += infoPadding.height + infoView.measuredHeight
        }

        totalWidth += padding.width + padding.width
        totalHeight += padding.height + padding.height

        totalWidth += paddingLeft + paddingRight
        totalHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(totalWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(totalHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )
        // The rect is inset first by the view padding and then by the metric padding, which
        // mirrors the two padding sums in onMeasure.
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            )
        )

        val padding = (context as SceneContext).metric.fold(
            normal = { DPSize(16f, 14f) },
            wide = { DPSize(22f, 20f) },
        )
        val infoPadding = (context as SceneContext).metric.fold(
            normal = { DPSize(16f, 14f) },
            wide = { DPSize(22f, 20f) },
        )

        rect.inset(padding)

        val indicatorFrame = rect.copy(
            size = DPSize(
                width = context.pxToDp(indicatorView.measuredWidth),
                height = context.pxToDp(indicatorView.measuredHeight),
            )
        )

        val infoFrame = rect.copy(
            size = DPSize(
                width = context.pxToDp(infoView.measuredWidth),
                height = context.pxToDp(infoView.measuredHeight),
            )
        )

        // The stack height includes the gap and text only when the text is visible, matching the
        // check in onMeasure.
        var totalHeight = indicatorFrame.sizeHeight
        if (infoView.visibility != View.INVISIBLE) {
            totalHeight += infoPadding.height + infoFrame.sizeHeight
        }

        indicatorFrame.originX += (rect.sizeWidth - indicatorFrame.sizeWidth) / 2f
        // With a 200 dp rect and a 155 dp stack, the indicator's top moves down 22.5 dp, so it
        // spans 22.5 to 122.5.
        indicatorFrame.originY += (rect.sizeHeight - totalHeight) / 2f

        indicatorView.layout(indicatorFrame)

        infoFrame.originX += (rect.sizeWidth - infoFrame.sizeWidth) / 2f
        // This aligns the text's bottom with the stack's bottom: (200 + 155) / 2 - 20 = 157.5,
        // which leaves exactly the 35 dp gap below the indicator.
        infoFrame.originY += ((rect.sizeHeight + totalHeight) / 2f - infoFrame.sizeHeight)

        infoView.layout(infoFrame)
    }

    var isReady: Boolean
        get() = indicatorView.isReady
        set(value) {
            // Setting the state directly drops any pending callbacks without running them.
            resetAnimationTimers()
            indicatorView.setReady(value)
        }
    /**
     * A stored handler with a null timer means it waits for the next attach before it is
     * scheduled.
     */
    private var mainPhaseFinishHandler: (() -> Unit)? = null
    private var fullPhaseFinishHandler: (() -> Unit)? = null
    private var animationMainPhaseTimer: AutoCloseable? = null
    private var animationFullPhaseTimer: AutoCloseable? = null

    private fun resetAnimationTimers() {
        mainPhaseFinishHandler = null
        fullPhaseFinishHandler = null
        animationMainPhaseTimer?.close()
        animationMainPhaseTimer = null
        animationFullPhaseTimer?.close()
        animationFullPhaseTimer = null
    }

    private fun launchAnimationTimers() {
        // The takeIf check keeps a running timer from being scheduled twice when this is called
        // again. The timer clears its own state before calling the handler, so the handler can
        // start a new animation.
        mainPhaseFinishHandler?.takeIf { animationMainPhaseTimer == null }?.let { finishHandler ->
            animationMainPhaseTimer = async(delay = 2.5f) {
                animationMainPhaseTimer = null
                mainPhaseFinishHandler = null
                finishHandler()
            }
        }
        fullPhaseFinishHandler?.takeIf { animationFullPhaseTimer == null }?.let { finishHandler ->
            animationFullPhaseTimer = async(delay = 3.5f) {
                animationFullPhaseTimer = null
                fullPhaseFinishHandler = null
                finishHandler()
            }
        }
    }

    fun playReadyAnimation(
        mainPhaseFinishHandler: (() -> Unit)? = null,
        fullPhaseFinishHandler: (() -> Unit)? = null,
    ) {
        // Callbacks from an earlier animation are discarded without being run.
        resetAnimationTimers()
        this.mainPhaseFinishHandler = mainPhaseFinishHandler
        this.fullPhaseFinishHandler = fullPhaseFinishHandler
        // Forcing the not-ready state first makes the animated transition replay even if the
        // indicator is already ready.
        indicatorView.setReady(false)
        indicatorView.setReady(true, animated = true)
        // While detached, the handlers stay stored, and onAttachedToWindow schedules them later.
        if (!isAttachedToWindow) return
        launchAnimationTimers()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        launchAnimationTimers()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The handlers are copied before the reset clears the fields. They are then called
        // immediately, so callers are still notified when the view leaves the window before the
        // timers fire.
        val mainPhaseFinishHandler = mainPhaseFinishHandler
        val fullPhaseFinishHandler = fullPhaseFinishHandler
        resetAnimationTimers()
        mainPhaseFinishHandler?.invoke()
        fullPhaseFinishHandler?.invoke()
    }

    private val indicatorView = ReadyIndicatorView(context).apply {
        setupPocketAppearance()
    }
    private val infoView = TextView(context).apply {
        // Text that overflows is cut off vertically and ellipsized at the end.
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
    }

    init {
        setBackgroundColor(context.backgroundColor())
        // Being clickable makes this view consume touches instead of letting them reach views
        // behind it.
        isClickable = true
        addView(indicatorView)
        addView(infoView)
    }
}
