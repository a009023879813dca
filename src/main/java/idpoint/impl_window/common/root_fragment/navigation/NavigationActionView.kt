/*
 * Shows one navigation action at a time, chosen by an ActionItem: a spinning progress indicator, a
 * row of icon buttons, a Cancel text button or a search field. Assigning actionItem removes
 * whatever child was shown before and builds the new one, so at most one of the four child fields
 * is set. onMeasure and onLayout take the first set field in a fixed order, size this view to that
 * child plus padding, and center the child in the padded area. The indicator, each icon button and
 * the cancel button measure themselves once when built, and their parents reuse those sizes; only
 * the button row and the search field are measured against the available space. All child sizes
 * come from the scene metric: 46dp for NORMAL or 54dp for WIDE, scaled by three quarters.
 */
package idpoint.impl_window.common.root_fragment.navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import idpoint.impl_window.common.widget.setupAppearance
import iit.trustx.common.ActionItem
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

// region > NavigationActionView
internal class NavigationActionView(context: Context) : ViewGroup(context) {
    /**
     * Returning false lets children show their pressed state at once, instead of after the delay a
     * ViewGroup adds when it might scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Each assignment first removes every existing child and clears its field, even when the same
     * item is assigned again, so the view never holds two children. The new child captures the
     * item's handlers at this point.
     */
    var actionItem: ActionItem? = null
        set(value) {
            activityIndicator?.let(this::removeView)
            activityIndicator = null
            buttons?.let(this::removeView)
            buttons = null
            cancelButton?.let(this::removeView)
            cancelButton = null
            // Focus leaves the query field before the search view is detached.
            searchView?.clearFocus()
            searchView?.let(this::removeView)
            searchView = null
            field = value
            // A null item leaves the view empty, and onMeasure then reports only the padding.
            value ?: return
            when (value) {
                ActionItem.ActivityIndicator -> activityIndicator = CircularProgressIndicator(context).apply {
                    setIndicatorColor(context.behaviorColor(Behavior.NO))
                    setProgress(99, true)
                    (context as SceneContext).metric.let {
                        // The enclosing cast requires this view's context to be a SceneContext;
                        // any other context makes it throw ClassCastException.
                        when (it) {
                            Metric.NORMAL -> 46f
                            Metric.WIDE -> 54f
                        }
                    }.let { size ->
                        // two thirds of the action button size
                        context.dpToPxF(size * 0.75f) * (2f / 3f)
                    }.let { indicatorPx ->
                        indicatorSize = indicatorPx.toInt()
                        // For NORMAL the button size is 46 × 0.75 = 34.5dp, and the indicator is
                        // two thirds of that, 23dp. At density 2 that is 46px, with a track of 46
                        // / 10 = 4px after truncation. WIDE gives 40.5dp and 27dp.
                        trackThickness = (indicatorPx / 10).toInt()
                    }
                    isIndeterminate = true
                    // Measured once, here, at its final size; onMeasure reads these dimensions and
                    // does not measure the indicator again.
                    measure(0, 0)
                    show()
                    // CircularProgressIndicator is not a ViewGroup, so this unqualified addView
                    // resolves to NavigationActionView. The same holds for the cancel button
                    // below.
                    addView(this)
                }
                is ActionItem.Buttons -> buttons = Buttons(context).apply {
                    setItems(value.items)
                    // The label is needed because Buttons is itself a ViewGroup; an unqualified
                    // addView would add the row to itself.
                    this@NavigationActionView.addView(this)
                }
                is ActionItem.Cancel -> cancelButton = CancelButton(context).apply {
                    handler = value.handler
                    addView(this)
                }
                is ActionItem.Search -> searchView = SearchView(context).apply {
                    setupAppearance(true)
                    setIconifiedByDefault(false)
                    isSubmitButtonEnabled = false
                    queryHint = value.hint
                    setQuery(value.keyword, false)
                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String): Boolean {
                            return false
                        }

                        override fun onQueryTextChange(newText: String): Boolean {
                            // Every text change, clearing included, is forwarded with the new
                            // text. Returning false keeps SearchView's default handling.
                            value.keywordHandler(newText)
                            return false
                        }
                    })
                    setOnCloseListener {
                        // Closing reports a null keyword. Returning false lets SearchView carry
                        // out its default close handling.
                        value.keywordHandler(null)
                        false
                    }
                    // Qualified for the same reason as the button row, since SearchView is also a
                    // ViewGroup.
                    this@NavigationActionView.addView(this)
                }
            }
        }

    /**
     * At most one of these four fields is non-null; measure and layout test them in this
     * declaration order.
     */
    private var activityIndicator: CircularProgressIndicator? = null
    private var buttons: Buttons? = null
    private var cancelButton: CancelButton? = null
    private var searchView: SearchView? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecSize = widthMeasureSpec.let(MeasureSpec::getSize)
        val heightSpecSize = heightMeasureSpec.let(MeasureSpec::getSize)
        val widthPadding = paddingLeft + paddingRight
        val heightPadding = paddingTop + paddingBottom
        // This is the space left for the child after padding, floored at zero so that a spec
        // smaller than the padding cannot produce a negative at-most size. For example, a 200px
        // width with 8px padding on each side leaves 184px.
        val maxChildWidth = (widthSpecSize - widthPadding).coerceAtLeast(0)
        val maxChildHeight = (heightSpecSize - heightPadding).coerceAtLeast(0)
        var childWidthExcludingPadding = 0
        var childHeightExcludingPadding = maxChildHeight
        // The first non-null child wins. The indicator and the cancel button keep the size they
        // measured when created, while the button row and the search field are measured here
        // against the padded space.
        activityIndicator?.let { child ->
            childWidthExcludingPadding = child.measuredWidth
            childHeightExcludingPadding = child.measuredHeight
        } ?: buttons?.let { child ->
            child.measure(
                makeAtMostMeasureSpec(maxChildWidth),
                makeAtMostMeasureSpec(maxChildHeight)
            )
            childWidthExcludingPadding = child.measuredWidth
            childHeightExcludingPadding = child.measuredHeight
        } ?: cancelButton?.let { child ->
            childWidthExcludingPadding = child.measuredWidth
            childHeightExcludingPadding = child.measuredHeight
        } ?: searchView?.let { child ->
            child.measure(
                makeAtMostMeasureSpec(maxChildWidth),
                makeAtMostMeasureSpec(maxChildHeight)
            )
            childWidthExcludingPadding = child.measuredWidth
            childHeightExcludingPadding = child.measuredHeight
        } ?: run {
            // With no child, the view measures to its padding alone.
            childWidthExcludingPadding = 0
            childHeightExcludingPadding = 0
        }
        // Child size plus padding is passed through fitSizeToMeasureSpec for each axis. For
        // example, a 138px button row with 16px of horizontal padding asks for 154px.
        widthPadding.let { padding ->
            childWidthExcludingPadding + padding
        }.let { fitSizeToMeasureSpec(it, widthMeasureSpec) }.also { widthSpecFitSize ->
            heightPadding.let { padding ->
                childHeightExcludingPadding + padding
            }.let { fitSizeToMeasureSpec(it, heightMeasureSpec) }.also { heightSpecFitSize ->
                setMeasuredDimension(widthSpecFitSize, heightSpecFitSize)
            }
        }
    }

    // Centers the active child inside the padded bounds.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the view's pixel size becomes a rect at the origin, inset by the
        // padding to give the content area.
        var control = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height)).let {
            val insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
            it.inset(insets)
            it
        }
        // Each branch copies the content rect with the child's measured size, then shifts its
        // origin by half the leftover space. For example, a 100dp content width at originX 4 with
        // a 34.5dp child gives originX 4 + 32.75 = 36.75. A child wider than the area gets a
        // negative shift and overhangs both sides equally.
        activityIndicator?.let { value ->
            DPSize(
                context.pxToDp(value.measuredWidth),
                context.pxToDp(value.measuredHeight)
            ).let { control.copy(it) }.also { child ->
                child.originX += (control.sizeWidth - child.sizeWidth) / 2f
                child.originY += (control.sizeHeight - child.sizeHeight) / 2f
                value.layout(child)
            }
        } ?: buttons?.let { value ->
            DPSize(
                context.pxToDp(value.measuredWidth),
                context.pxToDp(value.measuredHeight)
            ).let { control.copy(it) }.also { child ->
                child.originX += (control.sizeWidth - child.sizeWidth) / 2f
                child.originY += (control.sizeHeight - child.sizeHeight) / 2f
                value.layout(child)
            }
        } ?: cancelButton?.let { value ->
            DPSize(
                context.pxToDp(value.measuredWidth),
                context.pxToDp(value.measuredHeight)
            ).let { control.copy(it) }.also { child ->
                child.originX += (control.sizeWidth - child.sizeWidth) / 2f
                child.originY += (control.sizeHeight - child.sizeHeight) / 2f
                value.layout(child)
            }
        } ?: searchView?.let { value ->
            DPSize(
                context.pxToDp(value.measuredWidth),
                context.pxToDp(value.measuredHeight)
            ).let { control.copy(it) }.also { child ->
                child.originX += (control.sizeWidth - child.sizeWidth) / 2f
                child.originY += (control.sizeHeight - child.sizeHeight) / 2f
                value.layout(child)
            }
        }
    }

    /**
     * A square icon button: the title is kept only as contentDescription, the icon is drawn as the
     * foreground, and a click passes this view to handler.
     */
    private class ActionButton(context: Context) : View(context) {
        var title: String?
            get() = contentDescription?.toString()
            set(value) {
                contentDescription = value
            }

        var icon: Drawable?
            get() = foreground
            set(value) {
                // Every icon is tinted with the Behavior.NO color; assigning null clears the
                // foreground.
                foreground = value?.let { DrawableCompat.wrap(it) }?.apply {
                    DrawableCompat.setTint(this, context.behaviorColor(Behavior.NO))
                }
            }

        var handler: ((View) -> Unit)? = null

        init {
            setSelectableBackgroundEffect()
            (context as SceneContext).metric.let {
                when (it) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            }.let { size ->
                size * 0.75f
            }.let { size ->
                context.dpToPx(size)
            }.let {
                // Both minimums get the same value, so the button is square: 34.5dp for NORMAL
                // (69px at density 2) and 40.5dp for WIDE.
                minimumWidth = it
                minimumHeight = it
                // Measured exactly, once, here. Buttons.onMeasure sums these stored sizes and
                // never measures its children itself.
                measure(makeExactlyMeasureSpec(minimumWidth), makeExactlyMeasureSpec(minimumHeight))
            }
            foregroundGravity = Gravity.CENTER
            setOnClickListener {
                handler?.let { handlerLet ->
                    handlerLet(this)
                }
            }
        }
    }

    private class Buttons(context: Context) : ViewGroup(context) {
        override fun shouldDelayChildPressedState(): Boolean {
            return false
        }

        private var buttons: List<ActionButton>? = null
        /**
         * The previous buttons are removed from the row before new ones are created; null or an
         * empty list leaves the row empty.
         */
        fun setItems(value: List<ActionItem.Button>? = null) {
            buttons?.let {
                for (button in it) {
                    removeView(button)
                }
            }
            buttons = value?.map { actionItem ->
                ActionButton(context).apply {
                    title = actionItem.title
                    icon = actionItem.icon
                    handler = actionItem.handler
                    // Inside apply the receiver is the ActionButton, a plain View, so this addView
                    // adds it to the Buttons row.
                    addView(this)
                }
            }
        }

        /**
         * Width is the sum of the button widths and height is the tallest button, each plus
         * padding. For example, three 69px buttons with no padding ask for 207 by 69px before
         * fitting to the specs.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val widthPadding = paddingLeft + paddingRight
            val heightPadding = paddingTop + paddingBottom
            (buttons ?: emptyList()).fold(
                initial = 0 to 0,
                operation = { (widthSum, heightMax), button ->
                    widthSum + button.measuredWidth to heightMax.coerceAtLeast(button.measuredHeight)
                }
            ).let { (childSumWidthExcludingPadding, childMaxHeightExcludingPadding) ->
                val widthIncludingPadding = widthPadding + childSumWidthExcludingPadding
                fitSizeToMeasureSpec(widthIncludingPadding, widthMeasureSpec).also { widthSpecFitSize ->
                    val heightIncludingPadding = heightPadding + childMaxHeightExcludingPadding
                    fitSizeToMeasureSpec(heightIncludingPadding, heightMeasureSpec).also { heightSpecFitSize ->
                        setMeasuredDimension(widthSpecFitSize, heightSpecFitSize)
                    }
                }
            }
        }

        // Lays the buttons out left to right, each centered vertically.
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            var control = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height)).let {
                val insets = DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
                it.inset(insets)
                it
            }
            // The offset starts at the content rect's left edge, and each button is placed after
            // the widths of those before it, in list order.
            buttons?.let {
                var accumulatedSizeX = 0f
                for (button in it) {
                    DPSize(
                        context.pxToDp(button.measuredWidth),
                        context.pxToDp(button.measuredHeight)
                    ).let { size -> control.copy(size) }.also { child ->
                        child.originX += accumulatedSizeX
                        child.originY += (control.sizeHeight - child.sizeHeight) / 2f
                        button.layout(child)
                        accumulatedSizeX += child.sizeWidth
                    }
                }
            }
        }
    }

    /**
     * A text button showing the platform Cancel string; a click calls handler with no arguments.
     */
    private class CancelButton(context: Context) : AppCompatTextView(context) {
        var handler: (() -> Unit)? = null

        init {
            gravity = Gravity.CENTER
            isSingleLine = true
            setTextAppearance(android.R.style.TextAppearance_Material_Widget_Button_Inverse)
            setText(android.R.string.cancel)
            // The visible text is copied into the accessibility description.
            contentDescription = text
            // Minimum width and height are at least the action-button size, 34.5dp for NORMAL or
            // 40.5dp for WIDE, so short text still gets a full-size target.
            setMinimumWidth(max(minimumWidth, (context as SceneContext).metric.let {
                when (it) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            }.let { size ->
                size * 0.75f
            }.let { size ->
                context.dpToPx(size)
            }))
            setMinimumHeight(max(minimumHeight, (context as SceneContext).metric.let {
                when (it) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            }.let { size ->
                size * 0.75f
            }.let { size ->
                context.dpToPx(size)
            }))
            // measure(0, 0) passes UNSPECIFIED specs, so the text takes its natural size, no
            // smaller than the minimums. NavigationActionView.onMeasure reuses this result.
            measure(0, 0)
            setOnClickListener {
                handler?.let { handlerLet ->
                    handlerLet()
                }
            }
        }

        override fun drawableStateChanged() {
            super.drawableStateChanged()
            // The color is reapplied on every state change, so the Behavior.NO color replaces any
            // color set by the text appearance.
            setTextColor(behaviorColor(Behavior.NO))
        }
    }
}
// endregion
