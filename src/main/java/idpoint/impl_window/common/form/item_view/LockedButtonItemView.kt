/*
 * Shows a lock switch with a text annotation, an optional info line and an action button, all
 * bound to the observable values of a LockedButtonItem. Assigning item closes the previous
 * subscriptions, returns the views to defaults and subscribes to the new item. Toggling the switch
 * writes back into the item's isLocked value, and a flag keeps the resulting callback from setting
 * the switch again. Measuring and layout stack the button at the bottom, the info line above it
 * and the switch/annotation row on top, inside a column capped at 320 or 370 dp by the scene
 * metric. The context must be a SceneContext, or the casts in onMeasure and onLayout throw.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.form.LockedButtonItem
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.Button
import idpoint.impl_window.common.widget.setupAppearance
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHypertext
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup
import kotlin.math.max

class LockedButtonItemView :
    LifecycleAwareViewGroup {

    private val annotationView: AppCompatTextView
    private val switch_: SwitchCompat
    private val infoView: AppCompatTextView
    private val button: Button

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        annotationView = AppCompatTextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
            it.setTextColor(context.textColor())
            it.setLinkTextColor(context.statusColor())
        }

        switch_ = SwitchCompat(context).also {
            it.setupAppearance()
        }

        infoView = AppCompatTextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
            it.setTextColor(context.textColor())
        }

        button = Button.invoke(context)

        // Add order only sets drawing order; each child's position comes from onLayout.
        addView(annotationView)
        addView(infoView)
        addView(switch_)
        addView(button)

        // With no item bound the click does nothing; the button is also disabled then.
        button.setOnClickListener {
            item?.handler?.invoke()
        }

        //A checked switch means "unlocked"
        switch_.setOnCheckedChangeListener { _, isChecked ->
            handleLockChanged(!isChecked)
        }

        // Starts in the unbound state: switch and button disabled, texts cleared, info hidden.
        reset()
    }

    /**
     * Each field holds the subscription returned by observe for the current item, and reset closes
     * it.
     */
    private var buttonTitleObserver: AutoCloseable? = null
    private var infoTitleObserver: AutoCloseable? = null
    private var lockerAnnotationObserver: AutoCloseable? = null
    private var isLockedObserver: AutoCloseable? = null

    /**
     * Subscriptions are nulled after closing, so a second reset does not close them again.
     */
    private fun reset() {
        buttonTitleObserver?.close()
        buttonTitleObserver = null

        infoTitleObserver?.close()
        infoTitleObserver = null

        lockerAnnotationObserver?.close()
        lockerAnnotationObserver = null

        isLockedObserver?.close()
        isLockedObserver = null

        annotationView.text = null
        switch_.isChecked = false
        switch_.isEnabled = false
        button.title = ""
        button.isEnabled = false
        infoView.text = null
        infoView.visibility = View.GONE
    }

    var item: LockedButtonItem? = null
        set(value) {
            // The field is cleared before reset because unchecking the switch there fires the
            // checked-change listener; with item null, handleLockChanged writes to no item instead
            // of locking the old one.
            field = null
            reset()

            if (value == null)
                return
            field = value

            // The switch is enabled only while an item is bound; the button's enabled state is
            // left to updateLockState.
            switch_.isEnabled = true
            buttonTitleObserver = observe(value.buttonTitle) {
                button.title = it
            }

            infoTitleObserver = observe(value.info, ::updateInfo)
            lockerAnnotationObserver = observe(value.lockerAnnotation, ::updateLockerAnnotation)
            isLockedObserver = observe(value.isLocked, ::updateLockState)
        }

    /**
     * True only while this view writes isLocked. For example, checking the switch calls
     * handleLockChanged(false), which sets isLocked to false. If the observer fires
     * updateLockState(false) synchronously, it enables the button but skips setting the switch
     * again.
     */
    private var selfChangeLocked = false
    private fun handleLockChanged(locked: Boolean) {
        selfChangeLocked = true
        item?.isLocked?.value = locked
        selfChangeLocked = false
    }

    /**
     * A locked item disables the button, and the switch shows the inverse of the lock.
     */
    private fun updateLockState(locked: Boolean) {
        button.isEnabled = !locked

        if (selfChangeLocked) return

        switch_.isChecked = !locked
    }

    private fun updateLockerAnnotation(value: CharSequence?) {
        // Link taps in the annotation are passed to the current item's lockerAnnotationHandler.
        annotationView.setHypertext(value) {
            item?.lockerAnnotationHandler?.invoke(it)
        }
    }

    private fun updateInfo(value: String?) {
        infoView.text = value
        // Only null hides the line; an empty string keeps it visible with no text.
        infoView.visibility = if (value != null)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Sizes the children top-down from the space left after the button and info line, and reports
     * the column height plus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val sceneContext = context as SceneContext

        val itemWidthDp = when (sceneContext.metric) {
            Metric.NORMAL -> 320.0f
            Metric.WIDE -> 370.0f
        }

        var parentWidth = context.dpToPx(itemWidthDp)

        //If the width is smaller than our item width then that's all we have
        parentWidth = max(measuredWidth -
                (this.paddingLeft + this.paddingRight), 0)
            .coerceAtMost(parentWidth)
        // Padding larger than the offered height gives 0, not a negative value.
        var parentHeight = max(measuredHeight -
                (this.paddingTop + this.paddingBottom), 0)

        button.measure(
            makeAtMostMeasureSpec(parentWidth),
            makeAtMostMeasureSpec(parentHeight)
        )
        val context2 = context as SceneContext
        val sketchSpacingDp = when (context2.metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }

        val sketchSpacing = context.dpToPx(sketchSpacingDp)
        // Removes the button and one vertical gap from the height the remaining children may use.
        parentHeight -= button.measuredHeight + sketchSpacing.height

        infoView.measure(
            makeAtMostMeasureSpec(parentWidth),
            makeAtMostMeasureSpec(parentHeight)
        )
        // The info view is measured even when hidden, but only takes height when not GONE.
        if (infoView.visibility != GONE)
            parentHeight -= infoView.measuredHeight + sketchSpacing.height

        switch_.measure(
            makeAtMostMeasureSpec(parentWidth),
            makeAtMostMeasureSpec(parentHeight)
        )
        // The annotation gets the column width minus the switch and one horizontal gap, so both
        // fit on one row.
        annotationView.measure(
            makeAtMostMeasureSpec(parentWidth - (switch_.measuredWidth + sketchSpacing.width)),
            makeAtMostMeasureSpec(parentHeight)
        )


        //Annotation/switch row, optional info line and button, separated by spacing
        var sketchHeight = max(annotationView.measuredHeight, switch_.measuredHeight)
        if (infoView.visibility != GONE)
            sketchHeight += sketchSpacing.height + infoView.measuredHeight

        // The button always adds one gap, whether or not the info line is shown.
        sketchHeight += sketchSpacing.height + button.measuredHeight
        val sketchWidth = parentWidth

        val resultWidth = paddingLeft + sketchWidth + paddingRight
        val resultHeight = paddingTop + sketchHeight + paddingBottom


        setMeasuredDimension(
            fitSizeToMeasureSpec(resultWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(resultHeight, heightMeasureSpec)
        )
    }

    /**
     * Layout is done in dp: the padded area is centered to the column width, then filled from the
     * bottom up.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val context = context

        val hostRectDp = DPRect(
            sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height)
        )
        hostRectDp.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val context2 = context as SceneContext
        val maxWidthDp = when (context2.metric) {
            Metric.NORMAL -> 320.0f
            Metric.WIDE -> 370.0f
        }

        // Example: a 400 dp wide host in NORMAL gives diff 80, so the column starts 40 dp in and
        // is 320 dp wide.
        if (maxWidthDp < hostRectDp.sizeWidth) {
            val diff = hostRectDp.sizeWidth - maxWidthDp
            hostRectDp.originX += diff / 2
            hostRectDp.sizeWidth = maxWidthDp
        }


        //Button: bottom, horizontally centered
        val buttonRectDp = hostRectDp.copy(
            DPSize(context.pxToDp(button.measuredWidth), context.pxToDp(button.measuredHeight))
        )
        // The button is centered horizontally and sits on the bottom edge of the column.
        buttonRectDp.originX += (hostRectDp.sizeWidth - buttonRectDp.sizeWidth) / 2
        buttonRectDp.originY += hostRectDp.sizeHeight - buttonRectDp.sizeHeight
        button.layout(buttonRectDp)

        val context3 = context as SceneContext
        val spacing = when (context3.metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }
        // What remains is the area above the button and its gap.
        hostRectDp.sizeHeight -= spacing.height + buttonRectDp.sizeHeight

        //Info: bottom of the remaining area, left aligned
        val infoRectDp = hostRectDp.copy(
            DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight))
        )
        // The info view is placed even when hidden, but it only takes height when visible.
        infoRectDp.originY += hostRectDp.sizeHeight - infoRectDp.sizeHeight
        infoView.layout(infoRectDp)

        if (infoView.visibility != GONE)
            hostRectDp.sizeHeight -= spacing.height + infoRectDp.sizeHeight

        //Switch on the right, annotation on the left, both vertically centered
        val switchRectDp = hostRectDp.copy(
            DPSize(context.pxToDp(switch_.measuredWidth), context.pxToDp(switch_.measuredHeight))
        )
        val annotationRectDp = hostRectDp.copy(
            DPSize(context.pxToDp(annotationView.measuredWidth), context.pxToDp(annotationView.measuredHeight))
        )
        // The switch sits at the right edge of the row; the annotation stays at the column's left
        // edge.
        switchRectDp.originX += hostRectDp.sizeWidth - switchRectDp.sizeWidth
        switchRectDp.originY += (hostRectDp.sizeHeight - switchRectDp.sizeHeight) / 2
        switch_.layout(switchRectDp)

        annotationRectDp.originY += (hostRectDp.sizeHeight - annotationRectDp.sizeHeight) / 2
        annotationView.layout(annotationRectDp)
    }

    /**
     * Children show their pressed state at once instead of after the delay used inside scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState() = false
}
