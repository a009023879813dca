/*
 * Draws a clickable ready screen and drives the indicator's ready animation through two timed
 * callbacks. An optional caption sits at the top, and below it a ready indicator with an info line
 * under it is centered in the space that remains. Measurement works in pixels and layout in dp,
 * but both use the same metric-dependent spacing, so the two must be changed together. onMeasure
 * hides the info when it cannot fit, and onLayout reads that visibility. playReadyAnimation stores
 * the phase handlers, timers run only while attached, and detaching cancels the timers but still
 * invokes any pending handlers.
 */
package idpoint.impl_window.common.view.ready

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.ReadyIndicatorView
import idpoint.impl_window.common.widget.getViewCaptionTextAppearance
import idpoint.impl_window.common.widget.getViewCaptionTextColor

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
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

/**
 * Implements Captionable through the caption property; the caption starts hidden and shows only
 * once a non-null value is set.
 */
internal class ReadyView(context: Context) : FragmentViewGroup(context), Captionable {
    private val captionView: AppCompatTextView
    private val indicatorView: ReadyIndicatorView
    private val infoView: TextView

    init {
        captionView = AppCompatTextView(context).also { captionTextView ->
            captionTextView.ellipsize = TextUtils.TruncateAt.END
            captionTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            captionTextView.setTextAppearance(context.getViewCaptionTextAppearance())
            captionTextView.setTextColor(context.getViewCaptionTextColor())
        }
        indicatorView = ReadyIndicatorView(context)
        infoView = TextView(context).also { infoView ->
            infoView.gravity = Gravity.CLIP_VERTICAL or Gravity.TOP or Gravity.CENTER_HORIZONTAL
            infoView.ellipsize = TextUtils.TruncateAt.END
            infoView.setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            infoView.setTextColor(context.textColor())
        }

        setBackgroundColor(context.backgroundColor())

        isClickable = true

        addView(captionView)
        addView(indicatorView)
        addView(infoView)

        // Starting GONE means a view without a caption gives its whole text block height to the
        // indicator and info.
        captionView.visibility = View.GONE
    }

    /**
     * Returns null while hidden, even if text is still set; setting null hides the caption, and
     * any non-null value shows it and makes it take space in measure and layout.
     */
    override var caption: String?
        get() = captionView.text.toString().takeIf { captionView.visibility == View.VISIBLE }
        set(value) {
            captionView.text = value
            captionView.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /**
     * Plain pass-through to the info text; whether it is shown is decided only by the fit check in
     * onMeasure.
     */
    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // max content width and height
        val maxContentWidth = Integer.max(viewWidth - (paddingLeft + paddingRight), 0)
        val maxContentHeight = Integer.max(viewHeight - (paddingTop + paddingBottom), 0)

        // spacing between inner elements and boundary
        val outerSpacing = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        })

        // spacing between inner elements
        val innerSpacing = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        })

        // max text block width and height
        val maxTextBlockWidth = maxContentWidth - (outerSpacing.width + outerSpacing.width)
        val maxTextBlockHeight = maxContentHeight - (outerSpacing.height + outerSpacing.height)

        // view measurements
        captionView.measure(
            MeasureSpec.makeMeasureSpec(maxTextBlockWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(maxTextBlockHeight, MeasureSpec.AT_MOST)
        )

        // max indicator and info content height
        var maxIndicatorAndInfoContentHeight = maxTextBlockHeight
        if (captionView.visibility == View.VISIBLE) {
            maxIndicatorAndInfoContentHeight -= captionView.measuredHeight + outerSpacing.height
        }

        indicatorView.measure(
            MeasureSpec.makeMeasureSpec(maxTextBlockWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(maxIndicatorAndInfoContentHeight, MeasureSpec.AT_MOST)
        )

        infoView.measure(
            MeasureSpec.makeMeasureSpec(maxTextBlockWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(maxIndicatorAndInfoContentHeight, MeasureSpec.AT_MOST)
        )

        // info visibility
        infoView.visibility = (maxIndicatorAndInfoContentHeight >= indicatorView.measuredHeight + innerSpacing.height + innerSpacing.height + infoView.measuredHeight).let {
            if (it) View.VISIBLE else View.INVISIBLE
        }

        // unified text block size
        var unifiedTextBlockWidth = indicatorView.measuredWidth
        var unifiedTextBlockHeight = indicatorView.measuredHeight
        if (infoView.visibility != View.INVISIBLE) {
            unifiedTextBlockWidth = max(unifiedTextBlockWidth, infoView.measuredWidth)
            unifiedTextBlockHeight += innerSpacing.height + innerSpacing.height + infoView.measuredHeight
        }
        if (captionView.visibility == View.VISIBLE) {
            unifiedTextBlockWidth = max(unifiedTextBlockWidth, captionView.measuredWidth)
            unifiedTextBlockHeight += outerSpacing.height + captionView.measuredHeight
        }

        val measuredWidth = paddingLeft + (unifiedTextBlockWidth + outerSpacing.width + outerSpacing.width) + paddingRight
        val measuredHeight = paddingTop + (unifiedTextBlockHeight + outerSpacing.height + outerSpacing.height) + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec),
        )
    }

    @Suppress("UnusedPrivateMember")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // view size
        val viewWidth = context.pxToDp(width)
        val viewHeight = context.pxToDp(height)

        // separated padding
        val paddingLeft = context.pxToDp(paddingLeft)
        val paddingTop = context.pxToDp(paddingTop)
        val paddingRight = context.pxToDp(paddingRight)
        val paddingBottom = context.pxToDp(paddingBottom)

        // frame taking into account separated padding
        val frame = DPRect(sizeWidth = viewWidth, sizeHeight = viewHeight).apply { inset(DPInsets(paddingLeft, paddingTop, paddingRight, paddingBottom)) }

        // spacing between inner elements and boundary
        val outerSpacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }

        // apply padding to frame: frame is used as text block frame!
        frame.inset(outerSpacing)

        // spacing between inner elements
        val innerSpacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }

        // layout captionView, shifting the frame below it only if visible
        val captionView = captionView
        // Caption is centered horizontally at the top of the text block; it is placed even when
        // GONE, but the frame moves down only when it is visible.
        val captionFrame = frame.copy(size = DPSize(captionView.context.pxToDp(captionView.measuredWidth), captionView.context.pxToDp(captionView.measuredHeight)))
        captionFrame.originX += (frame.sizeWidth - captionFrame.sizeWidth) / 2
        captionView.layout(captionFrame)
        if (captionView.visibility == View.VISIBLE) {
            // move frame!
            frame.originY += captionFrame.sizeHeight + outerSpacing.height
            frame.sizeHeight -= captionFrame.sizeHeight + outerSpacing.height
        }

        // layout indicatorView and infoView if visible
        val indicatorView = indicatorView
        val indicatorFrame = frame.copy(size = DPSize(indicatorView.context.pxToDp(indicatorView.measuredWidth), indicatorView.context.pxToDp(indicatorView.measuredHeight)))
        val infoView = infoView
        val infoFrame = frame.copy(size = DPSize(infoView.context.pxToDp(infoView.measuredWidth), infoView.context.pxToDp(infoView.measuredHeight)))
        // Indicator and info form one block centered vertically; if info is INVISIBLE the block is
        // just the indicator, so the indicator alone is centered.
        var indicatorAndInfoFrameHeight = indicatorFrame.sizeHeight
        if (infoView.visibility != View.INVISIBLE) {
            indicatorAndInfoFrameHeight += innerSpacing.height * 2 + infoFrame.sizeHeight
        }
        indicatorFrame.originX += (frame.sizeWidth - indicatorFrame.sizeWidth) / 2
        indicatorFrame.originY += (frame.sizeHeight - indicatorAndInfoFrameHeight) / 2
        indicatorView.layout(indicatorFrame)
        infoFrame.originX += (frame.sizeWidth - infoFrame.sizeWidth) / 2
        // Info is anchored to the block's bottom edge: with a 300 dp frame and a 200 dp block, the
        // block spans 50 to 250 dp from the frame top and info ends at 250.
        infoFrame.originY += (frame.sizeHeight + indicatorAndInfoFrameHeight) / 2 - infoFrame.sizeHeight
        infoView.layout(infoFrame)
    }

    /**
     * Returning false lets children show their pressed state at once instead of after the delay
     * used inside scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Pending phase handlers and their timers; a handler stays set until its timer fires, the
     * timers are reset, or the view detaches.
     */
    private var mainPhaseFinishHandler: (() -> Unit)? = null
    private var fullPhaseFinishHandler: (() -> Unit)? = null
    private var animationMainPhaseTimer: AutoCloseable? = null
    private var animationFullPhaseTimer: AutoCloseable? = null

    /**
     * Drops the handlers without invoking them and closes any running timers; called before every
     * new animation and whenever isReady is set directly.
     */
    private fun resetAnimationTimers() {
        mainPhaseFinishHandler = null
        fullPhaseFinishHandler = null
        animationMainPhaseTimer?.close()
        animationMainPhaseTimer = null
        animationFullPhaseTimer?.close()
        animationFullPhaseTimer = null
    }

    private fun launchAnimationTimers() {
        isAttachedToWindow
        // A timer starts only for a handler that is set and has no timer yet, so repeated attaches
        // do not start duplicates. Each callback clears its own fields before calling the handler,
        // so a handler that starts a new animation is not wiped afterwards.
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

    /**
     * Setting this cancels pending phase handlers without calling them, then sets the indicator
     * state without animation arguments.
     */
    var isReady: Boolean
        get() = indicatorView.isReady
        set(value) {
            resetAnimationTimers()
            indicatorView.setReady(value)
        }

    /**
     * The indicator is forced to not-ready first so the animated change to ready plays even if it
     * was already ready. Handlers are stored before the attach check, so a detached view starts
     * the timers on its next attach.
     */
    fun playReadyAnimation(mainPhaseFinishHandler: (() -> Unit)? = null, fullPhaseFinishHandler: (() -> Unit)? = null) {
        resetAnimationTimers()

        this.mainPhaseFinishHandler = mainPhaseFinishHandler
        this.fullPhaseFinishHandler = fullPhaseFinishHandler

        indicatorView.setReady(false)
        indicatorView.setReady(ready = true, animated = true)

        if (!isAttachedToWindow) {
            return
        }

        launchAnimationTimers()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        launchAnimationTimers()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Handlers are copied before the reset clears them, then invoked at once, so a caller
        // waiting on either phase is still notified when the view leaves the window.
        val mainPhaseFinishHandler = mainPhaseFinishHandler
        val fullPhaseFinishHandler = fullPhaseFinishHandler
        resetAnimationTimers()
        mainPhaseFinishHandler?.invoke()
        fullPhaseFinishHandler?.invoke()
    }
}
