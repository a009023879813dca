/*
 * Builds a camera overlay for framing a passport page. A view group stacks three children: a
 * full-size drawing view, an instruction text and a top bar with close and torch buttons. The
 * drawing view dims the whole area except a rounded hole and sketches a photo block and two strips
 * inside it. The hole, the text band and the bar insets all come from one set of metric-dependent
 * sizes in the companion, so their positions agree. Padding set on the group is copied to the
 * drawing view, measuring decides whether the text fits above the hole, and layout places each
 * child in dp.
 */
package idpoint.impl_window.common.fragment.scanning_passport_data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.closeActionDrawable
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import idpoint.impl_window.common.helper.createButtonPath

import iit.trustx.common.InsetsF
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.withAlpha
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.pxToDp
import iit.trustx.helper.actionBarHeight
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.inset
import iit.trustx.helper.setWidth
import iit.trustx.helper.setHeight
import iit.trustx.helper.offsetByY
import iit.trustx.helper.layout
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

// The hosting context is always a SceneContext
private inline val Context.metric: Metric
    get() = (this as SceneContext).metric

// Picks the value matching the current screen metric
private inline fun <T> Metric.select(normal: T, wide: T): T = when (this) {
    Metric.NORMAL -> normal
    Metric.WIDE -> wide
}

/**
 * Focus state, torch state and click handlers pass straight through to the child that owns them.
 */
internal class ScanningPassportDataCameraDecorationView(context: Context) : FragmentViewGroup(context) {
    private val objectiveView = CameraObjectiveView(context)
    private val infoView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = false
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.WHITE)
        setShadowLayer(context.dpToPxF(1f), 0f, 0f, Color.BLACK)
        text = T("Поместите пластиковую страницу с фотографией в рамку, не закрывайте нижнюю цифро-буквенную строку")
    }
    private val actionBar = ActionBar(context)

    init {
        // Lets children draw into the padding. The drawing view's dim layer covers the full area,
        // padding included.
        clipToPadding = false

        addView(objectiveView)
        addView(infoView)
        addView(actionBar)
    }

    /**
     * Forwarded to the drawing view, which redraws only when the value changes.
     */
    var isFocusActive: Boolean
        get() = objectiveView.isFocusActive
        set(value) {
            objectiveView.isFocusActive = value
        }

    /**
     * Forwarded to the bar, which swaps the torch icon only when the value changes.
     */
    var torchState: TorchState
        get() = actionBar.torchState
        set(value) {
            actionBar.torchState = value
        }

    /**
     * The bar reads the handler at click time, so it can be set or replaced at any point after
     * construction.
     */
    var torchHandler: (() -> Unit)?
        get() = actionBar.torchHandler
        set(value) {
            actionBar.torchHandler = value
        }

    var closeHandler: (() -> Unit)?
        get() = actionBar.closeHandler
        set(value) {
            actionBar.closeHandler = value
        }

    /**
     * Copies the padding to the drawing view. That view keeps its full size but builds its hole
     * inside the padded box.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        objectiveView.setPadding(left, top, right, bottom)
    }

    /**
     * The drawing view always takes the full spec sizes. The bar and the text are sized against
     * the padded content box. The text keeps its size but is hidden when the band above the hole
     * is shorter than its wrapped height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        objectiveView.measure(makeExactlyMeasureSpec(width), makeExactlyMeasureSpec(height))
        val contentWidth = objectiveView.measuredWidth - (paddingLeft + paddingRight)
        val contentHeight = objectiveView.measuredHeight - (paddingTop + paddingBottom)
        actionBar.measure(makeExactlyMeasureSpec(contentWidth), makeAtMostMeasureSpec(contentHeight))

        val areaSize = context.getInfoAreaSize(contentWidth.toFloat(), contentHeight.toFloat())
        // A height spec of 0 is UNSPECIFIED, so the text reports its full wrapped height for the
        // given width. The next step compares that height with the band height.
        infoView.measure(makeAtMostMeasureSpec(areaSize.width.toInt()), 0)
        // INVISIBLE keeps the measured size, and onLayout still places the text.
        infoView.visibility = if (areaSize.height.toInt() < infoView.measuredHeight) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        val resultWidth = fitSizeToMeasureSpec(objectiveView.measuredWidth, widthMeasureSpec)
        val resultHeight = fitSizeToMeasureSpec(objectiveView.measuredHeight, heightMeasureSpec)
        setMeasuredDimension(resultWidth, resultHeight)
    }

    /**
     * Works in dp. It centres the drawing view, then shrinks that rect by the padding, so the text
     * band and the bar use the same content box the drawing view uses for its hole.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val objectiveViewRect = viewRect.copy(
            DPSize(context.pxToDp(objectiveView.measuredWidth), context.pxToDp(objectiveView.measuredHeight))
        )
        objectiveViewRect.originX += (viewRect.sizeWidth - objectiveViewRect.sizeWidth) / 2
        objectiveViewRect.originY += (viewRect.sizeHeight - objectiveViewRect.sizeHeight) / 2
        objectiveView.layout(objectiveViewRect)

        // The rect is in dp, so the padding is converted before insetting. This padded rect is
        // reused for the bar below.
        objectiveViewRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        // getInfoArea works in px, so the rect goes to px and the result comes back to dp.
        val infoArea = context.getInfoArea(context.dpToPxF(objectiveViewRect))
        val infoAreaRect = context.pxToDp(infoArea)
        // The normal metric gives 8 × 2 = 16 dp and the wide metric 12 × 2 = 24 dp. This is the
        // same margin getInfoArea already subtracted in px.
        val infoViewHeightMargin = context.metric.select(DPSize(12f, 8f), DPSize(16f, 12f)).height * 2
        val infoViewRect = infoAreaRect.copy(
            DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight))
        )
        infoViewRect.originX += (infoAreaRect.sizeWidth - infoViewRect.sizeWidth) / 2
        // Bottom-aligns the text in the band and lifts it by the margin. If the band is shorter
        // than the text, the offset is negative and the text reaches above the band.
        infoViewRect.originY += (infoAreaRect.sizeHeight - infoViewRect.sizeHeight - infoViewHeightMargin)
        infoView.layout(infoViewRect)

        val actionBarRect = objectiveViewRect.copy(
            DPSize(context.pxToDp(actionBar.measuredWidth), context.pxToDp(actionBar.measuredHeight))
        )
        // Centres the bar horizontally. It stays at the top of the padded box, in the band that
        // getHoleRect skips by adding actionBarHeight.
        actionBarRect.originX += (objectiveViewRect.sizeWidth - actionBarRect.sizeWidth) / 2
        actionBar.layout(actionBarRect)
    }

    /**
     * This is not a scrolling container, so the buttons show the pressed state at once rather than
     * after a tap delay.
     */
    override fun shouldDelayChildPressedState() = false

    /**
     * Transparent bar with the close button at the left and the torch button at the right, both
     * vertically centred. Its height is the theme action bar height unless the spec caps it.
     */
    private class ActionBar(context: Context) : ViewGroup(context) {
        private val closeButton: View
        private val torchButton: View

        var closeHandler: (() -> Unit)? = null
        var torchHandler: (() -> Unit)? = null
        /**
         * Setting an equal value returns early, so the icon is rebuilt only on a real change.
         */
        var torchState: TorchState = TorchState.AUTO
            set(value) {
                if (field == value)
                    return

                field = value
                updateTorchIcon()
            }

        init {
            closeButton = View(context).apply {
                // The button side is 0.75 of the hole's corner diameter: 34.5 dp for the normal
                // metric and 40.5 dp for the wide one.
                val minimumSize = context.dpToPx(context.metric.select(46f, 54f) * 0.75f)
                minimumWidth = minimumSize
                minimumHeight = minimumSize
                // The buttons are measured only here, because the bar's onMeasure never measures
                // its children. Layout relies on this size.
                measure(
                    makeExactlyMeasureSpec(minimumWidth),
                    makeExactlyMeasureSpec(minimumHeight)
                )
                setSelectableBackgroundEffect()

                // The tinted close icon is drawn as the foreground, so the selectable background
                // effect stays underneath it.
                val closeDrawable = DrawableCompat.wrap(context.closeActionDrawable)
                DrawableCompat.setTint(closeDrawable, Color.WHITE)
                foreground = closeDrawable
                foregroundGravity = Gravity.CENTER
            }

            torchButton = View(context).apply {
                val minimumSize = context.dpToPx(context.metric.select(46f, 54f) * 0.75f)
                minimumWidth = minimumSize
                minimumHeight = minimumSize
                measure(
                    makeExactlyMeasureSpec(minimumWidth),
                    makeExactlyMeasureSpec(minimumHeight)
                )
                setSelectableBackgroundEffect()

                foregroundGravity = Gravity.CENTER
            }

            addView(closeButton)
            addView(torchButton)

            setBackgroundColor(Color.TRANSPARENT)
            minimumHeight = context.actionBarHeight.toInt()

            // Clicks with no handler set do nothing.
            closeButton.setOnClickListener {
                closeHandler?.invoke()
            }
            torchButton.setOnClickListener {
                torchHandler?.invoke()
            }

            // The field already starts at AUTO, so this assignment stops at the equality check in
            // the setter. The explicit call after it is what sets the first icon.
            torchState = TorchState.AUTO
            updateTorchIcon()
        }

        private fun updateTorchIcon() {
            // Tints the icon for the current state white and sets it as the foreground, which
            // foregroundGravity keeps centred.
            val torchDrawable = DrawableCompat.wrap(context.torchStateIcon(torchState))
            DrawableCompat.setTint(torchDrawable, Color.WHITE)
            torchButton.foreground = torchDrawable
        }

        /**
         * Takes the full offered width and a height of minimumHeight (the action bar height)
         * fitted to the spec. Children keep the size measured in init.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec)
            setMeasuredDimension(width, height)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val viewRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
            viewRect.inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
            // A second inset, using the same values as the hole bounds margin, so the buttons sit
            // that far in from the padded edges.
            viewRect.inset(context.metric.select(DPSize(16f, 14f), DPSize(22f, 20f)))

            val leftButtonRect = viewRect.copy(
                DPSize(context.pxToDp(closeButton.measuredWidth), context.pxToDp(closeButton.measuredHeight))
            )
            // Vertical centring: for a 56 dp bar with 14 dp insets, the 28 dp inner height places
            // a 34.5 dp button at −3.25 dp from the inset top.
            leftButtonRect.originY += (viewRect.sizeHeight - leftButtonRect.sizeHeight) / 2
            closeButton.layout(leftButtonRect)

            val rightButtonRect = viewRect.copy(
                DPSize(context.pxToDp(torchButton.measuredWidth), context.pxToDp(torchButton.measuredHeight))
            )
            // Aligns the torch button's right edge with the inset right edge.
            rightButtonRect.originX += viewRect.sizeWidth - rightButtonRect.sizeWidth
            rightButtonRect.originY += (viewRect.sizeHeight - rightButtonRect.sizeHeight) / 2
            torchButton.layout(rightButtonRect)
        }

        override fun shouldDelayChildPressedState() = false
    }

    /**
     * Draws the dim layer, the hole outline and the card sketch from paths that are rebuilt
     * whenever the size or the padding changes.
     */
    private class CameraObjectiveView(context: Context) : View(context) {
        /**
         * A 25% black fill over everything outside the hole.
         */
        private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLACK.withAlpha(0.25f)
        }
        /**
         * A 25% white fill for the photo block and the two strips.
         */
        private val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE.withAlpha(0.25f)
        }
        private val focusPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // The stroke width is the width part of the DPSize: 4 dp for the normal metric and 8
            // dp for the wide one. The height part is not used.
            strokeWidth = context.dpToPxF(context.metric.select(DPSize(4f, 2f), DPSize(8f, 3f))).width
            color = Color.WHITE
        }
        private val activeFocusPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(context.metric.select(DPSize(4f, 2f), DPSize(8f, 3f))).width
            // Same stroke as focusPaint but with an opaque colour. onDraw chooses between the two
            // by isFocusActive.
            color = 0xFFFF8000.toInt()
        }

        /**
         * Built by updatePaths, first from onSizeChanged. onDraw reads them, so drawing needs the
         * view to have been sized first.
         */
        private lateinit var basePath: Path
        private lateinit var focusPath: Path
        private lateinit var contentPath: Path

        /**
         * A change only switches the outline paint. The paths stay as they are, so a redraw is
         * enough.
         */
        var isFocusActive = false
            set(value) {
                if (field == value)
                    return

                field = value
                invalidate()
            }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            updatePaths()
        }

        override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
            super.setPadding(left, top, right, bottom)
            // Once sized, a padding change with the same size must still rebuild the paths.
            if (width > 0 && height > 0) {
                updatePaths()
                invalidate()
            }
        }

        /**
         * Drawing order matters: the dim layer first, then the translucent sketch, then the
         * outline stroked on top of both.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            canvas.drawPath(basePath, basePaint)
            canvas.drawPath(contentPath, contentPaint)
            canvas.drawPath(focusPath, if (isFocusActive) activeFocusPaint else focusPaint)
        }

        private fun updatePaths() {
            // Padded content box in px. The hole is computed inside it.
            val viewRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            viewRectF.inset(
                InsetsF(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    paddingRight.toFloat(),
                    paddingBottom.toFloat()
                )
            )

            val viewHoleRectF = context.getHoleRect(viewRectF)
            val radius = context.getHoleCornerRadiusF()
            // The hole outline, with a corner radius of 23 dp for the normal metric and 27 dp for
            // the wide one. It is both stroked and used to open the dim layer.
            focusPath = createButtonPath(viewHoleRectF, radius)

            val basePath = Path()
            // Covers the full view, padding included, wound counter-clockwise. Under the default
            // non-zero winding fill, the hole stays clear only if the added outline winds the
            // opposite way.
            basePath.addRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), Path.Direction.CCW)
            basePath.addPath(focusPath)
            this.basePath = basePath

            val contentRectF = RectF(viewHoleRectF)
            // The sketch is inset from the hole edges by contentInsetsF.
            contentRectF.inset(context.contentInsetsF)

            val cardHeadRectF = RectF(contentRectF)
            // Keeps the top two thirds of the content and makes the width the height divided by
            // √2. For example, content 200 px tall gives a block 133.3 px tall and 94.3 px wide at
            // the left edge.
            cardHeadRectF.bottom -= cardHeadRectF.height() / 3
            cardHeadRectF.right = cardHeadRectF.left + cardHeadRectF.height() / sqrt(2f)
            if (cardHeadRectF.left > contentRectF.left)
                cardHeadRectF.left = contentRectF.left

            val upStripRectF = RectF(contentRectF)
            val downStripRectF = RectF(contentRectF)
            // Each strip is one tenth of the content height. The first is moved so its top sits at
            // three quarters of the height, the second so it ends at the bottom edge. For a 200 px
            // height, they span 150–170 and 180–200.
            upStripRectF.bottom = upStripRectF.top + upStripRectF.height() / 10
            downStripRectF.bottom = downStripRectF.top + downStripRectF.height() / 10
            upStripRectF.offsetByY(contentRectF.height() - contentRectF.height() / 4)
            downStripRectF.offsetByY(contentRectF.height() - downStripRectF.height())

            // Half the strip height gives strips with fully rounded ends. The photo block uses the
            // same radius.
            val stripCornerRadius = upStripRectF.height() / 2
            val contentPath = Path()
            contentPath.addRoundRect(cardHeadRectF, stripCornerRadius, stripCornerRadius, Path.Direction.CW)
            contentPath.addRoundRect(upStripRectF, stripCornerRadius, stripCornerRadius, Path.Direction.CW)
            contentPath.addRoundRect(downStripRectF, stripCornerRadius, stripCornerRadius, Path.Direction.CW)
            this.contentPath = contentPath
        }
    }

    /**
     * Shared size rules in px, selected by the context's metric. Measuring, layout and drawing all
     * call these, so their results line up.
     */
    private companion object {
        /**
         * Starts from the padded bounds, skips the action bar band at the top, insets by the
         * bounds margin and caps each side at the maximum hole size. Where a capped rect is
         * anchored is decided by setWidth and setHeight.
         */
        fun Context.getHoleRect(bounds: RectF): RectF {
            val holeRect = RectF(bounds)
            holeRect.top += actionBarHeight
            holeRect.inset(getHoleBoundsMarginF())
            val holeMaximumSizeF = getHoleMaximumSizeF()
            if (holeRect.width() > holeMaximumSizeF.width)
                holeRect.setWidth(holeMaximumSizeF.width)
            if (holeRect.height() > holeMaximumSizeF.height)
                holeRect.setHeight(holeMaximumSizeF.height)
            return holeRect
        }

        /**
         * The band above the hole. It starts the same way as getHoleRect and caps its width the
         * same way. Its height is half the vertical space the hole leaves, minus the text margin,
         * and never below 0.
         */
        fun Context.getInfoArea(bounds: RectF): RectF {
            val holeRect = RectF(bounds)
            holeRect.top += actionBarHeight
            holeRect.inset(getHoleBoundsMarginF())
            val holeMaximumSizeF = getHoleMaximumSizeF()
            val width = min(holeRect.width(), holeMaximumSizeF.width)
            val height = min(holeRect.height(), holeMaximumSizeF.height)
            holeRect.setWidth(width)

            val infoViewHeightMargin = dpToPxF(metric.select(DPSize(12f, 8f), DPSize(16f, 12f))).height * 2
            val areaHeight = holeRect.height() - height
            val infoAreaHeight = (areaHeight / 2) - infoViewHeightMargin
            holeRect.bottom = holeRect.top + max(infoAreaHeight, 0f)

            return holeRect
        }

        /**
         * Size-only counterpart of getInfoArea, used while measuring. It subtracts the full
         * maximum hole height. At density 1 with the normal metric, 400×800 content and a 56 dp
         * bar, the width is min(368, 320) = 320. The height is 716 − 226.3 = 489.7, halved to
         * 244.9, minus 16, giving 228.9.
         */
        fun Context.getInfoAreaSize(width: Float, height: Float): SizeF {
            val holeMargin = getHoleBoundsMarginF()
            val infoViewWidth = width - (holeMargin.width * 2)
            val infoViewHeight = height - (actionBarHeight + holeMargin.height * 2)

            val holeMaximumSizeF = getHoleMaximumSizeF()
            val width = min(infoViewWidth, holeMaximumSizeF.width)
            val areaHeight = infoViewHeight - holeMaximumSizeF.height
            val infoViewHeightMargin = dpToPxF(metric.select(DPSize(12f, 8f), DPSize(16f, 12f))).height * 2
            val infoAreaHeight = max((areaHeight / 2) - infoViewHeightMargin, 0f)

            return SizeF(width, infoAreaHeight)
        }

        /**
         * The width is 16 dp for the normal metric and 22 dp for the wide one; the height is 14 dp
         * and 20 dp. The bar reuses these values as its button inset.
         */
        fun Context.getHoleBoundsMarginF(): SizeF = dpToPxF(
            metric.select(DPSize(16f, 14f), DPSize(22f, 20f))
        )

        /**
         * The width is 320 dp for the normal metric and 370 dp for the wide one. The height is the
         * width divided by √2, about 226.3 dp and 261.6 dp.
         */
        fun Context.getHoleMaximumSizeF(): SizeF {
            val width = dpToPxF(metric.select(320f, 370f))
            val height = width / sqrt(2f)
            return SizeF(width, height)
        }

        /**
         * Half of 46 dp or 54 dp, so 23 dp or 27 dp. The bar's buttons are sized from the same
         * base.
         */
        fun Context.getHoleCornerRadiusF(): Float = dpToPxF(metric.select(46f, 54f)) / 2

        /**
         * Same values as getHoleBoundsMarginF. It insets the card sketch from the hole edges.
         */
        val Context.contentInsetsF: SizeF
            get() = dpToPxF(metric.select(DPSize(16f, 14f), DPSize(22f, 20f)))
    }
}
