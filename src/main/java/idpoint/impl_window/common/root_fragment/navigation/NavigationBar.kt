/*
 * A toolbar ViewGroup that shows either the app logo or a back button in one shared slot at the
 * start, a single-line title, and an action view aligned to the end. The logo and the button
 * measure themselves once, at construction, to a fixed size, and onMeasure never measures them
 * again. onMeasure sizes the action view first and gives the title whatever width is left.
 * onLayout repeats the same margin arithmetic in dp units and centres the button on the logo's
 * frame so the two overlap. The isNavigationAvailable and isTransparent setters switch which icon
 * is visible and change the bar's background and elevation.
 */
package idpoint.impl_window.common.root_fragment.navigation

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.getAppIconImage
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import idpoint.impl_window.common.helper.textColor

import iit.trustx.common.ActionItem
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPPoint
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.SimpleMultiplyLongClickListener
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.actionBarHeight
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.withAlpha

import kotlin.math.max

class NavigationBar(context: Context) : ViewGroup(context) {

    /**
     * Called when the navigation button is clicked; when it is null, a click does nothing.
     */
    var navigationHandler: (() -> Unit)? = null
    /**
     * Called only from the logo's SimpleMultiplyLongClickListener callback, so the logo is its
     * only trigger.
     */
    var secretGestureHandler: (() -> Unit)? = null
    /**
     * The getter reads the text back from titleView, so a view with null text gives null.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }
    var actionItem: ActionItem?
        get() = actionView.actionItem
        set(value) {
            actionView.actionItem = value
        }
    /**
     * The getter checks only the button, but the setter always makes the logo and the button
     * opposite, because onLayout places both in the same centred spot.
     */
    var isNavigationAvailable: Boolean
        get() = navigationButton.visibility != View.INVISIBLE
        set(value) {
            navigationButton.visibility = if (value) View.VISIBLE else View.INVISIBLE
            logoView.visibility = if (!value) View.VISIBLE else View.INVISIBLE
        }
    /**
     * The setter runs updateTransparent only when the value changes. The initial false never goes
     * through the setter, which is why init calls updateTransparent itself.
     */
    var isTransparent: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateTransparent()
            }
        }

    private val navigationButton: NavigationButton = NavigationButton(context)
    private val logoView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val actionView: NavigationActionView

    init {
        logoView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageBitmap(context.getAppIconImage())

            // The context must be a SceneContext, or the cast throws. The slot is three quarters
            // of the icon size: 46 × 0.75 = 34.5 dp for NORMAL and 54 × 0.75 = 40.5 dp for WIDE,
            // the same size NavigationButton uses.
            val appIconSize = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46F
                Metric.WIDE -> 54F
            }
            val spec = View.MeasureSpec.makeMeasureSpec(
                context.dpToPx(appIconSize * 0.75F), View.MeasureSpec.EXACTLY
            )
            // This exact measurement is final, because onMeasure reads logoView.measuredWidth and
            // measuredHeight without measuring the logo again.
            measure(spec, spec)
        }

        titleView = AppCompatTextView(context).apply {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
            // The colour is set after the text appearance so that it overrides the colour from the
            // toolbar title style.
            setTextColor(context.textColor())
        }

        actionView = NavigationActionView(context)

        clipToPadding = false
        // onMeasure uses this as the floor for content height, before padding is added.
        minimumHeight = context.actionBarHeight.toInt()
        if (Build.VERSION.SDK_INT >= 28) {
            // outlineSpotShadowColor needs API 28, hence the version check.
            outlineSpotShadowColor = context.backgroundColor(BackgroundColor.SELECTED)
        }
        isClickable = true

        addView(navigationButton)
        addView(logoView)
        addView(titleView)
        addView(actionView)

        // The bar starts with the logo visible and the button hidden, which matches
        // isNavigationAvailable being false.
        navigationButton.visibility = INVISIBLE
        navigationButton.setOnClickListener {
            navigationHandler?.invoke()
        }
        logoView.setOnTouchListener(object : SimpleMultiplyLongClickListener(1, 2000) {
            override fun onMultipleLongClick(v: View) {
                secretGestureHandler?.invoke()
            }
        })
        // The hidden long-press gesture on the logo plays no click sound.
        logoView.isSoundEffectsEnabled = false

        updateTransparent()
    }

    private fun updateTransparent() {
        // Before Android 11 and in embedded mode a transparent bar uses the helper background
        val backgroundColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            || (context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                .userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            // On this path a transparent bar gets the HELPER background instead of being fully
            // clear. The applicationContext cast is only evaluated on API 30 and above, because
            // the version check short-circuits.
            when (isTransparent) {
                true -> context.backgroundColor(BackgroundColor.HELPER)
                else -> context.backgroundColor().withAlpha(0.95F)
            }
        } else {
            when (isTransparent) {
                // Only on API 30 and above outside embedded mode is the bar truly see-through.
                true -> Color.TRANSPARENT
                else -> context.backgroundColor().withAlpha(0.95F)
            }
        }
        setBackgroundColor(backgroundColor)

        // A transparent bar casts no shadow; an opaque one is raised by 4 dp.
        val elevation = when (isTransparent) {
            true -> 0F
            else -> context.dpToPxF(4F)
        }
        setElevation(elevation)
    }

    /**
     * Returning false shows child pressed states at once instead of delaying them as scrolling
     * containers do.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is taken whatever the mode, so an UNSPECIFIED spec of 0 gives zero content
        // space.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = max(width - (paddingLeft + paddingRight), 0)
        val contentHeight = max(height - (paddingTop + paddingBottom), 0)

        // Only the width of the margin pair is used. These values must stay equal to those in
        // onLayout, or the measured title will not fit the slot it is given.
        val edgeMargins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16F, 14F)
            Metric.WIDE -> DPSize(22F, 20F)
        }.let { context.dpToPx(it) }
        // Reserves the outer margins on both sides plus the logo slot with a margin on each side.
        // For example, with NORMAL at density 1, 360 px of content and a 34 px logo: 360 − 32 −
        // (32 + 34) = 262.
        var availableContentWidth = contentWidth -
            (2 * edgeMargins.width) - (2 * edgeMargins.width + logoView.measuredWidth)
        actionView.measure(
            makeAtMostMeasureSpec(availableContentWidth), makeAtMostMeasureSpec(contentHeight)
        )
        // Only a non-empty action view costs its width plus one margin gap; a 48 px action leaves
        // 262 − 64 = 198 for the title.
        if (actionView.measuredWidth > 0) {
            availableContentWidth -= actionView.measuredWidth + edgeMargins.width
        }
        // Clamped so that a very narrow bar gives the title a zero limit instead of a negative
        // one.
        availableContentWidth = max(availableContentWidth, 0)
        titleView.measure(
            View.MeasureSpec.makeMeasureSpec(availableContentWidth, View.MeasureSpec.AT_MOST),
            makeAtMostMeasureSpec(contentHeight)
        )

        // The wanted size is rebuilt from the children: title, action plus gap, logo slot, outer
        // margins, then padding. Height is the tallest child, raised to minimumHeight before
        // padding is added.
        var widthUsed = titleView.measuredWidth
        var heightUsed = titleView.measuredHeight
        if (actionView.measuredWidth > 0) {
            widthUsed += actionView.measuredWidth + edgeMargins.width
        }
        if (actionView.measuredHeight > 0 && heightUsed < actionView.measuredHeight) {
            heightUsed = actionView.measuredHeight
        }
        widthUsed += logoView.measuredWidth + 2 * edgeMargins.width
        widthUsed += 2 * edgeMargins.width
        if (heightUsed < logoView.measuredHeight) {
            heightUsed = logoView.measuredHeight
        }
        widthUsed += paddingLeft + paddingRight
        heightUsed = max(heightUsed, minimumHeight)
        heightUsed += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(widthUsed, widthMeasureSpec),
            fitSizeToMeasureSpec(heightUsed, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp on a DPRect, so every measured pixel size is turned back into dp with
        // pxToDp.
        val availableBounds = DPRect(0F, 0F, context.pxToDp(width), context.pxToDp(height)).apply {
            inset(
                DPInsets(
                    context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
                )
            )
        }
        val margins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16F, 14F)
            Metric.WIDE -> DPSize(22F, 20F)
        }
        // Trims the outer horizontal margins that onMeasure reserved as 2 × edgeMargins.width.
        availableBounds.inset(margins.width, 0F)
        val logoViewFrame = availableBounds.copy(
            size = DPSize(
                logoView.context.pxToDp(logoView.measuredWidth),
                logoView.context.pxToDp(logoView.measuredHeight)
            )
        ).apply {
            // The logo sits at the start edge and is centred vertically in the padded bounds.
            originY += (availableBounds.sizeHeight - sizeHeight) / 2
        }
        logoView.layout(logoViewFrame)
        val navigationButtonFrame = availableBounds.copy(
            size = DPSize(
                navigationButton.context.pxToDp(navigationButton.measuredWidth),
                navigationButton.context.pxToDp(navigationButton.measuredHeight)
            )
        ).apply {
            // Both icons share one centre point, so switching visibility never shifts the content.
            val logoCenter = DPPoint(
                logoViewFrame.originX + logoViewFrame.sizeWidth / 2,
                logoViewFrame.originY + logoViewFrame.sizeHeight / 2
            )
            originX = logoCenter.x - sizeWidth / 2
            originY = logoCenter.y - sizeHeight / 2
        }
        navigationButton.layout(navigationButtonFrame)
        // Moves past the logo and the margins on either side of it, leaving the region for the
        // title and the action.
        availableBounds.sizeWidth -= logoViewFrame.sizeWidth + 2 * margins.width
        availableBounds.originX += logoViewFrame.sizeWidth + 2 * margins.width
        val actionViewFrame = availableBounds.copy(
            size = DPSize(
                actionView.context.pxToDp(actionView.measuredWidth),
                actionView.context.pxToDp(actionView.measuredHeight)
            )
        ).apply {
            // The action view is aligned to the end of the remaining bounds.
            originX += availableBounds.sizeWidth - sizeWidth
            originY += (availableBounds.sizeHeight - sizeHeight) / 2
        }
        actionView.layout(actionViewFrame)
        // This mirrors onMeasure: a zero-width action view gives up no gap, so the title keeps the
        // full width.
        if (actionViewFrame.sizeWidth > 0) {
            availableBounds.sizeWidth -= actionViewFrame.sizeWidth + margins.width
        }
        // The title starts at the left of what remains and keeps its measured width; it is not
        // stretched.
        val titleViewFrame = availableBounds.copy(
            size = DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        ).apply {
            originY += (availableBounds.sizeHeight - sizeHeight) / 2
        }
        titleView.layout(titleViewFrame)
    }

    /**
     * A plain View whose foreground is the theme's homeAsUpIndicator, tinted to the text colour,
     * drawn over a selectable background, and sized to the logo slot.
     */
    private class NavigationButton(context: Context) : View(context) {

        init {
            this.setSelectableBackgroundEffect()

            val appIconSize = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46F
                Metric.WIDE -> 54F
            }
            val defaultSize = context.dpToPx(appIconSize * 0.75F)
            minimumWidth = defaultSize
            minimumHeight = defaultSize

            // Measured exactly once here, for the same reason as the logo: the parent's onMeasure
            // never measures it again.
            measure(
                makeExactlyMeasureSpec(minimumWidth), makeExactlyMeasureSpec(minimumHeight)
            )

            val value = TypedValue().also {
                context.theme.resolveAttribute(android.R.attr.homeAsUpIndicator, it, true)
            }
            // If no drawable is found, the foreground stays null and only the selectable
            // background shows.
            val navigationIcon = ContextCompat.getDrawable(context, value.resourceId)?.run {
                // The tint is applied to the wrapped drawable that DrawableCompat.wrap returns,
                // which may be a different object from the original.
                DrawableCompat.wrap(this).apply {
                    DrawableCompat.setTint(this, context.textColor())
                }
            }
            foreground = navigationIcon
            foregroundGravity = Gravity.CENTER
        }
    }
}
